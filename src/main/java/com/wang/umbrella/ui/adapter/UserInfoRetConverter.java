/*
 * greenDAO property converter that stores an UmbrellaRetBean as a JSON text column. Gson
 * serializes it on write, and JsonConvert.analysisJson parses the column back into the bean on
 * read.
 */
package com.wang.umbrella.ui.adapter;

import com.google.gson.Gson;
import com.wang.umbrella.bean.UmbrellaRetBean;
import com.wang.umbrella.util.JsonConvert;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserInfoRetConverter implements PropertyConverter<UmbrellaRetBean, String> {
    @Override
    public UmbrellaRetBean convertToEntityProperty(String databaseValue) {
        return JsonConvert.analysisJson(databaseValue, UmbrellaRetBean.class);

    }

    @Override
    public String convertToDatabaseValue(UmbrellaRetBean entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
