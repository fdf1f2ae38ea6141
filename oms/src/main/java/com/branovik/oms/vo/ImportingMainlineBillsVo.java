/*
 * Describes one row of a second spreadsheet import, again as a bean that the EasyExcel reader
 * fills by zero-based column index. Its twelve fields point at scattered columns between 1 and 20,
 * so columns 0, 2, 5, 6, 8, 9, 12, 17 and 18 are never read. The order in which the fields are
 * declared has no bearing on which column feeds which field. Two columns are converted to
 * LocalDate with the yyyy-MM-dd pattern, and all others, including both volumes and the phone
 * number, stay as raw text.
 */
package com.branovik.oms.vo;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

public class ImportingMainlineBillsVo implements Serializable {

    /**
     * The two order ids sit side by side at 15 and 16, while their matching volumes are at 10 and
     * 11; moving any of these columns in the sheet means changing the index here to match.
     */
    @ExcelProperty(index =15)
    private String cqOrderId;

    @ExcelProperty(index =16)
    private String aaOrderId;


    @ExcelProperty(index =3)
    private String project;

    @ExcelProperty(index = 1,format = "yyyy-MM-dd")
    private LocalDate customerEntrustTime;


    /**
     * Column 20 is the highest index read; unlike the plan receiving time in
     * DedicatedLineImportVo, this one is a date only, so its pattern has no time part.
     */
    @ExcelProperty(index = 20,format = "yyyy-MM-dd")
    private LocalDate planReceivingTime;

    @ExcelProperty(index =7)
    private String lineNumber;

    @ExcelProperty(index =10)
    private String cqVolume;

    @ExcelProperty(index =11)
    private String aaVolume;

    @ExcelProperty(index = 19)
    private String carrier;

    @ExcelProperty(index =4)
    private String licensePlateNumber;

    @ExcelProperty(index =13)
    private String driverName;

    /**
     * Kept as String, so the value is passed on without any format or length check.
     */
    @ExcelProperty(index =14)
    private String driverPhone;


    public String getCqOrderId() {
        return cqOrderId;
    }

    public void setCqOrderId(String cqOrderId) {
        this.cqOrderId = cqOrderId;
    }

    public String getAaOrderId() {
        return aaOrderId;
    }

    public void setAaOrderId(String aaOrderId) {
        this.aaOrderId = aaOrderId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public LocalDate getCustomerEntrustTime() {
        return customerEntrustTime;
    }

    public void setCustomerEntrustTime(LocalDate customerEntrustTime) {
        this.customerEntrustTime = customerEntrustTime;
    }

    public LocalDate getPlanReceivingTime() {
        return planReceivingTime;
    }

    public void setPlanReceivingTime(LocalDate planReceivingTime) {
        this.planReceivingTime = planReceivingTime;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }


    public String getCqVolume() {
        return cqVolume;
    }

    public void setCqVolume(String cqVolume) {
        this.cqVolume = cqVolume;
    }

    public String getAaVolume() {
        return aaVolume;
    }

    public void setAaVolume(String aaVolume) {
        this.aaVolume = aaVolume;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }
}
