/*
 * greenDAO property converter that stores an UmbrellaDataBean as a JSON text column. Gson
 * serializes it on write, and JsonConvert.analysisJson parses the column back into the bean on
 * read.
 */
package com.wang.umbrella.ui.adapter;

import com.google.gson.Gson;
import com.wang.umbrella.bean.UmbrellaDataBean;
import com.wang.umbrella.util.JsonConvert;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserInfoDataConverter implements PropertyConverter<UmbrellaDataBean, String> {
    @Override
    public UmbrellaDataBean convertToEntityProperty(String databaseValue) {
        return JsonConvert.analysisJson(databaseValue, UmbrellaDataBean.class);

    }

    @Override
    public String convertToDatabaseValue(UmbrellaDataBean entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
