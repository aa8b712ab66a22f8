/*
 * Gson target for the health-tips reply: a list of HealthTips plus an int success value, with a
 * readable toString.
 */
package com.vellavio.dietitian.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HealthTipResponse {
    /**
     * The JSON key contains a hyphen, which no Java field name can, so the annotation maps it
     * here.
     */
    @SerializedName("health-tips")
	private ArrayList<HealthTips> healthTips;

	private int success;

	public ArrayList<HealthTips> getHealthTips(){
		return healthTips;
	}

	public void setHealthTips(ArrayList<HealthTips> healthTips){
		this.healthTips = healthTips;
	}

	public int getSuccess(){
		return success;
	}

	public void setSuccess(int success){
		this.success = success;
	}

	@Override
 	public String toString(){
		return 
			"ClassPojo [health-tips = "+healthTips+", success = "+success+"]";
		}
}
