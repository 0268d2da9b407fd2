/*
 * Serializable wrapper for a list of SubCodeItem, which Gson binds from the key
 * errorSealSubCodesVOList.
 */
package com.ixvoro.android.v6app.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubCodeList implements Serializable {

    /**
     * Only the annotation value has to match the payload key; the field name can change without
     * affecting JSON.
     */
    @SerializedName("errorSealSubCodesVOList")
    List<SubCodeItem> loadErrorSubCodes;

    public List<SubCodeItem> getLoadErrorSubCodes() {
        return this.loadErrorSubCodes;
    }

    public void setLoadErrorSubCodes(List<SubCodeItem> loadErrorSubCodes) {
        this.loadErrorSubCodes = loadErrorSubCodes;
    }
}
