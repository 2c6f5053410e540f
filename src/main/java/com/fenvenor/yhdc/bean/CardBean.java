/*
 * Card response with a number, a password and its trainings; both levels are Serializable. Because
 * BaseBean is not Serializable, Java serialization does not write the inherited return code and
 * message.
 */
package com.fenvenor.yhdc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardBean extends BaseBean implements Serializable {
    public String card_no;
    public String passwd;
    public List<TrainingsBean> trainings;

    public static class TrainingsBean implements Serializable {

        /**
         * Gson fills training_id from "training_id" or, if that key is absent, from "id".
         */
        @SerializedName(value = "training_id", alternate = "id")
        public String training_id;
        public String year;
        public String level;
        public String training_name;
        public String status;
        public String credit;

        /**
         * Starts false on every new instance. It is not transient, so Java serialization keeps it.
         */
        public boolean isSelected = false;
    }
}
