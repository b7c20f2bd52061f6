/*
 * Holds the current model id and the list of available model ids. The list instance is fixed, and
 * setModelList replaces its contents by copying.
 */
package com.solretro.modulechargingcase.ble.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChargingCaseModelBean {

    private int currentModel;
    private final List<Integer> modelList = new ArrayList<>();

    public int getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(int currentModel) {
        this.currentModel = currentModel;
    }

    /**
     * Returns the live list, so caller edits change the bean.
     */
    public List<Integer> getModelList() {
        return modelList;
    }

    /**
     * Clears first and then copies, so a null argument throws after the list is emptied.
     */
    public void setModelList(List<Integer> modelList) {
        this.modelList.clear();
        this.modelList.addAll(modelList);
    }

    @Override
    public String toString() {
        return "ChargingCaseModelBean{" +
                "currentModel=" + currentModel +
                ", modelList=" + Arrays.toString(modelList.toArray()) +
                '}';
    }
}
