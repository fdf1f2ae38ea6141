/*
 * Holds the values read from one transport order form as plain strings plus a VIN list.
 * TabulaSpreadsheetParser.parseRowData writes it field by field through the setters, and callers
 * read it back through the getters. Every field starts null and is set only when the parser meets
 * the matching label. Null therefore means the label never appeared, while an empty string can
 * mean the label was found with nothing after it. Nothing here parses, validates or combines
 * values: times, quantity and fuel or mileage stay as the text found in the PDF.
 */
package com.branovik.oms.parse.cpcysjjd;

import java.util.List;

/**
 * There is no constructor beyond the default and no overridden toString, equals or hashCode.
 * Setters accept any value, including null, and overwrite without checks.
 */
public class TransportData {
    /**
     * Taken from the cell right of a cell starting "无纸化编号:", where the ASCII colon is required.
     */
    private String paperlessNumber;
    private String entrustOrderNumber;
    private String goodsType;
    /**
     * Raw cell text that nothing converts to a number.
     */
    private String quantity;
    private String consignor;
    private String loadingLinkman;
    private String loadingAddress;
    private String destination;
    /**
     * Both times stay as the raw cell text with no date parsing.
     */
    private String loadingTime;
    private String requiredArrivalTime;
    private String transportationMode;
    private String carrier;
    /**
     * Holds one entry per text chunk of the cell beside 车辆信息, minus the chunks containing 车架号.
     */
    private List<String> vinList;
    /**
     * Comes from the 备注 cell itself, after its first colon, and is an empty string when that cell
     * has no colon.
     */
    private String remarks;
    private String accompanyingItems;
    private String materialDetails;
    private String receivingUnit;
    private String receivingLinkman;
    /**
     * Like remarks, this and the next field come from the label cell itself, taking the text after
     * its first colon.
     */
    private String fuelOrKilometers;
    private String appearanceOrTransportationNotes;
    private String consignorConfirmation;
    /**
     * Filled from the cell beside the logistics confirmation label.
     */
    private String gshlConfirmation;
    private String receivingPersonConfirmation;
    private String salesCompanyConfirmation;

    public String getLoadingLinkman() {
        return loadingLinkman;
    }

    public void setLoadingLinkman(String loadingLinkman) {
        this.loadingLinkman = loadingLinkman;
    }

    public String getTransportationMode() {
        return transportationMode;
    }

    public void setTransportationMode(String transportationMode) {
        this.transportationMode = transportationMode;
    }

    public String getAccompanyingItems() {
        return accompanyingItems;
    }

    public void setAccompanyingItems(String accompanyingItems) {
        this.accompanyingItems = accompanyingItems;
    }

    public String getMaterialDetails() {
        return materialDetails;
    }

    public void setMaterialDetails(String materialDetails) {
        this.materialDetails = materialDetails;
    }

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(String receivingUnit) {
        this.receivingUnit = receivingUnit;
    }

    public String getReceivingLinkman() {
        return receivingLinkman;
    }

    public void setReceivingLinkman(String receivingLinkman) {
        this.receivingLinkman = receivingLinkman;
    }

    public String getFuelOrKilometers() {
        return fuelOrKilometers;
    }

    public void setFuelOrKilometers(String fuelOrKilometers) {
        this.fuelOrKilometers = fuelOrKilometers;
    }

    public String getAppearanceOrTransportationNotes() {
        return appearanceOrTransportationNotes;
    }

    public void setAppearanceOrTransportationNotes(String appearanceOrTransportationNotes) {
        this.appearanceOrTransportationNotes = appearanceOrTransportationNotes;
    }

    public String getConsignorConfirmation() {
        return consignorConfirmation;
    }

    public void setConsignorConfirmation(String consignorConfirmation) {
        this.consignorConfirmation = consignorConfirmation;
    }

    public String getGshlConfirmation() {
        return gshlConfirmation;
    }

    public void setGshlConfirmation(String gshlConfirmation) {
        this.gshlConfirmation = gshlConfirmation;
    }

    public String getReceivingPersonConfirmation() {
        return receivingPersonConfirmation;
    }

    public void setReceivingPersonConfirmation(String receivingPersonConfirmation) {
        this.receivingPersonConfirmation = receivingPersonConfirmation;
    }

    public String getSalesCompanyConfirmation() {
        return salesCompanyConfirmation;
    }

    public void setSalesCompanyConfirmation(String salesCompanyConfirmation) {
        this.salesCompanyConfirmation = salesCompanyConfirmation;
    }

    public String getPaperlessNumber() {
        return paperlessNumber;
    }

    public void setPaperlessNumber(String paperlessNumber) {
        this.paperlessNumber = paperlessNumber;
    }

    public String getEntrustOrderNumber() {
        return entrustOrderNumber;
    }

    public void setEntrustOrderNumber(String entrustOrderNumber) {
        this.entrustOrderNumber = entrustOrderNumber;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getConsignor() {
        return consignor;
    }

    public void setConsignor(String consignor) {
        this.consignor = consignor;
    }

    public String getLoadingAddress() {
        return loadingAddress;
    }

    public void setLoadingAddress(String loadingAddress) {
        this.loadingAddress = loadingAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public String getRequiredArrivalTime() {
        return requiredArrivalTime;
    }

    public void setRequiredArrivalTime(String requiredArrivalTime) {
        this.requiredArrivalTime = requiredArrivalTime;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object. Stays
     * null until the parser sees a 车辆信息 label with a neighbour cell.
     */
    public List<String> getVinList() {
        return vinList;
    }

    /**
     * Keeps the caller's list by reference without copying it.
     */
    public void setVinList(List<String> vinList) {
        this.vinList = vinList;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The parser calls this for every 备注 cell, so the last one wins even when it gives an empty
     * string.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
