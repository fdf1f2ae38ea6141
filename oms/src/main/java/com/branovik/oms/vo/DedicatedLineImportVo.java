/*
 * Describes one row of a spreadsheet import as a plain bean that the EasyExcel reader fills by
 * column position rather than by header text. Each private field is bound through @ExcelProperty
 * to a fixed zero-based column index from 0 through 12, so the sheet's column order, not its
 * header titles, decides which value lands where. The two date columns are converted to java.time
 * types with the pattern given on their annotations, and every other column is kept as text. The
 * getters and setters hold no logic, so whatever the reader stores is returned unchanged to the
 * calling code.
 */
package com.branovik.oms.vo;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null and stays null
 * for any column the reader leaves empty.
 */
public class DedicatedLineImportVo implements Serializable {

    /**
     * Index 0 is the first column, and the indexes run 0 to 12 without gaps, so inserting or
     * removing a column in the sheet shifts every later field onto the wrong data.
     */
    @ApiModelProperty(value = "项目")
    @ExcelProperty(index =0)
    private String project;


    /**
     * The yyyy-MM-dd pattern is used to turn the cell into a LocalDate, so the cell must hold
     * year, month and day joined by hyphens for the conversion to succeed.
     */
    @ApiModelProperty(value = "客户委托时间")
    @ExcelProperty(index = 1,format = "yyyy-MM-dd")
    private LocalDate customerEntrustTime;

    @ApiModelProperty(value = "订单号")
    @ExcelProperty(index =2)
    private String orderId;

    @ApiModelProperty(value = "收货地")
    @ExcelProperty(index =3)
    private String receivingPlace;

    @ApiModelProperty(value = "销售店名")
    @ExcelProperty(index =4)
    private String salesShopName;

    /**
     * Box count and the volume below are kept as String, so no numeric parsing or range check
     * happens here; any conversion to a number is left to the code that reads the getter.
     */
    @ApiModelProperty(value = "箱数")
    @ExcelProperty(index =5)
    private String boxCount;

    @ApiModelProperty(value = "对上体积")
    @ExcelProperty(index =6)
    private String upperVolume;

    @ApiModelProperty(value = "目的省份")
    @ExcelProperty(index =7)
    private String destinationProvince;

    @ApiModelProperty(value = "城市")
    @ExcelProperty(index =8)
    private String city;

    @ApiModelProperty(value = "线路号")
    @ExcelProperty(index =9)
    private String lineNumber;

    @ApiModelProperty(value = "承运商")
    @ExcelProperty(index =10)
    private String carrier;

    @ApiModelProperty(value = "线路名称")
    @ExcelProperty(index =11)
    private String lineName;

    /**
     * Unlike the date-only entrust column, this one expects both date and time in yyyy-MM-dd
     * HH:mm:ss and maps to LocalDateTime, so a cell holding only a date does not match the
     * pattern.
     */
    @ApiModelProperty(value = "计划收货时间")
    @ExcelProperty(index = 12,format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime planReceivingTime;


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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReceivingPlace() {
        return receivingPlace;
    }

    public void setReceivingPlace(String receivingPlace) {
        this.receivingPlace = receivingPlace;
    }

    public String getSalesShopName() {
        return salesShopName;
    }

    public void setSalesShopName(String salesShopName) {
        this.salesShopName = salesShopName;
    }

    public String getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(String boxCount) {
        this.boxCount = boxCount;
    }

    public String getUpperVolume() {
        return upperVolume;
    }

    public void setUpperVolume(String upperVolume) {
        this.upperVolume = upperVolume;
    }

    public String getDestinationProvince() {
        return destinationProvince;
    }

    public void setDestinationProvince(String destinationProvince) {
        this.destinationProvince = destinationProvince;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public LocalDateTime getPlanReceivingTime() {
        return planReceivingTime;
    }

    public void setPlanReceivingTime(LocalDateTime planReceivingTime) {
        this.planReceivingTime = planReceivingTime;
    }
}
