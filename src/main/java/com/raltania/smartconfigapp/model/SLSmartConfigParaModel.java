package com.raltania.smartconfigapp.model;

/**
 * Parameters of SmartConfigUtils.SKYSmartConfigSDK_Create: the configuration key and the meta
 * type of the session.
 */
public class SLSmartConfigParaModel {

    private String configKey;
    private int smartConfigMetaType;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public int getSmartConfigMetaType() {
        return smartConfigMetaType;
    }

    public void setSmartConfigMetaType(int smartConfigMetaType) {
        this.smartConfigMetaType = smartConfigMetaType;
    }
}
