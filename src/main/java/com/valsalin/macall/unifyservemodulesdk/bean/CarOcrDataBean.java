/*
 * Turns a JSON object with a status, a message and a data array into a CarOcrDataBean holding a
 * list of DataBean records. formData reads the two scalar fields and the array first, then
 * converts each array element with JsonParser.JsonToObj. An element whose conversion throws is
 * dropped and the rest are kept, but any JSONException from reading the structure makes the whole
 * result null. A caller therefore gets either null or a bean with status, message and a non-null
 * list.
 */
package com.valsalin.macall.unifyservemodulesdk.bean;

import com.valsalin.macall.unifyservemodulesdk.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries one parsed reply; formData is the only place in this class that fills all three fields
 * together.
 */
public class CarOcrDataBean extends ComponentBaseBean{

    /**
     * Read with getInt, so a missing or non-numeric value fails the whole parse rather than
     * defaulting to 0.
     */
    private int status;
    private String message;
    /**
     * Null only on a bean built directly; one from formData always gets a list, possibly empty.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static factory returning null on a null argument or on any JSONException; it never returns a
     * partly filled bean.
     */
    public static CarOcrDataBean formData(JSONObject json){

        // A null input is answered before any JSON access, so callers must null-check the result
        // in both failure cases.
        if (json==null){
            return null;
        }
        CarOcrDataBean bean=new CarOcrDataBean();

        try {
            // The key lookups throw JSONException when a key is absent, so the "status", "message"
            // and "data" keys are all required.
            int status=json.getInt("status");
            String message=json.getString("message");
            // An empty array is valid and yields a bean whose list is empty, not null.
            JSONArray arr=json.getJSONArray("data");
            List<DataBean> list=new ArrayList<>();
            for (int i=0;i<arr.length();i++){
                // This call sits outside the inner try, so a non-object element makes the whole
                // method return null. For example, data [{...}, 5] fails at index 1 and the first
                // element is lost too.
                JSONObject obj=arr.getJSONObject(i);
                if (obj!=null){
                    // This try holds only the per-element conversion. For data [{...A}, {...B}],
                    // if converting B throws, the list holds just A's record and parsing goes on.
                    try {

                        list.add(JsonParser.JsonToObj(obj,DataBean.class));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
            // The fields are set only after every element has been read, so the bean is filled in
            // one step at the end.
            bean.setStatus(status);
            bean.setMessage(message);
            bean.setData(list);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable record for one item of the data array. It is filled by JsonParser.JsonToObj
     * when built through formData.
     */
    public static class DataBean implements Serializable{

        private String carBrand;
        private String plateNumber;
        /**
         * A primitive int, so it reads 0 when never assigned, unlike the Integer fields below.
         */
        private int plateTypeId;
        private String carModel;
        private String carYear;
        private String colorId;
        private String levelId;
        private String frontRear;
        /**
         * This and the following Integer fields are boxed, so each stays null until assigned.
         * Callers unboxing them into int must check for null first.
         */
        private Integer mainsunvisor;
        private Integer vicesunvisor;
        private Integer driver1Nobelt;
        private Integer driver2Nobelt;
        private Integer phonecall;
        private Integer tissue;
        private Integer sunroof;
        private Integer graffiti;
        private Integer numCertificates;
        private Integer roofRack;
        private Integer pendant;
        private Integer accessory;
        private Integer card;
        private Integer spareTire;
        /**
         * Like the other Integer fields, its getter can return null, so unbox with care.
         */
        private Integer occupantLeft;

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public int getPlateTypeId() {
            return plateTypeId;
        }

        public void setPlateTypeId(int plateTypeId) {
            this.plateTypeId = plateTypeId;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getColorId() {
            return colorId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public Object getFrontRear() {
            return frontRear;
        }

        public void setFrontRear(String frontRear) {
            this.frontRear = frontRear;
        }

        public Integer getMainsunvisor() {
            return mainsunvisor;
        }

        public void setMainsunvisor(Integer mainsunvisor) {
            this.mainsunvisor = mainsunvisor;
        }

        public Integer getVicesunvisor() {
            return vicesunvisor;
        }

        public void setVicesunvisor(Integer vicesunvisor) {
            this.vicesunvisor = vicesunvisor;
        }

        public Integer getDriver1Nobelt() {
            return driver1Nobelt;
        }

        public void setDriver1Nobelt(Integer driver1Nobelt) {
            this.driver1Nobelt = driver1Nobelt;
        }

        public Integer getDriver2Nobelt() {
            return driver2Nobelt;
        }

        public void setDriver2Nobelt(Integer driver2Nobelt) {
            this.driver2Nobelt = driver2Nobelt;
        }

        public Integer getPhonecall() {
            return phonecall;
        }

        public void setPhonecall(Integer phonecall) {
            this.phonecall = phonecall;
        }

        public Integer getTissue() {
            return tissue;
        }

        public void setTissue(Integer tissue) {
            this.tissue = tissue;
        }

        public Integer getSunroof() {
            return sunroof;
        }

        public void setSunroof(Integer sunroof) {
            this.sunroof = sunroof;
        }

        public Integer getGraffiti() {
            return graffiti;
        }

        public void setGraffiti(Integer graffiti) {
            this.graffiti = graffiti;
        }

        public Integer getNumCertificates() {
            return numCertificates;
        }

        public void setNumCertificates(Integer numCertificates) {
            this.numCertificates = numCertificates;
        }

        public Integer getRoofRack() {
            return roofRack;
        }

        public void setRoofRack(Integer roofRack) {
            this.roofRack = roofRack;
        }

        public Integer getPendant() {
            return pendant;
        }

        public void setPendant(Integer pendant) {
            this.pendant = pendant;
        }

        public Integer getAccessory() {
            return accessory;
        }

        public void setAccessory(Integer accessory) {
            this.accessory = accessory;
        }

        public Integer getCard() {
            return card;
        }

        public void setCard(Integer card) {
            this.card = card;
        }

        public Integer getSpareTire() {
            return spareTire;
        }

        public void setSpareTire(Integer spareTire) {
            this.spareTire = spareTire;
        }

        public Integer getOccupantLeft() {
            return occupantLeft;
        }

        public void setOccupantLeft(Integer occupantLeft) {
            this.occupantLeft = occupantLeft;
        }
    }
}
