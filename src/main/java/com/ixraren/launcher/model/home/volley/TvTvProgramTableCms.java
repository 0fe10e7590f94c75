package com.ixraren.launcher.model.home.volley;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One TV channel's program table of the TV home page (HomeTvPageDataCms "list_channel"), filled by
 * Gson.
 */
public class TvTvProgramTableCms implements Serializable {

    @SerializedName("list_program")
    private List<TvProgramCms> listCms;

    public List<TvProgramCms> getListCms() {
        return listCms;
    }
}
