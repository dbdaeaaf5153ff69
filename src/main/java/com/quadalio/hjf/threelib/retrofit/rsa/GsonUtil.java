/*
 * Static helpers that turn JSON into model objects with Gson. The CommonData overloads first
 * decrypt the response's data with SMEncrypt.SM2Dec and log the result; the String overloads parse
 * the given text directly. The list variants read a JSON array of objects and convert each element
 * to the target class separately. Every helper catches any exception and returns null instead of
 * throwing, so callers must check for null.
 */
package com.quadalio.hjf.threelib.retrofit.rsa;

import com.quadalio.hjf.util.LogUtil;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.threelib.retrofit.sm2.SMEncrypt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    /**
     * 解密response的data并解析为实体模型
     */
    public static <T> T gsonToObject(CommonData response, Class c) {
        // Stays null if decryption or parsing throws.
        T data = null;
        try {
            String json = SMEncrypt.SM2Dec(response.getData());
            LogUtil.debug("CommonResponse", json);
            Gson gson = new Gson();
            gson.fromJson(json, c);
            // The raw Class parameter makes this an unchecked cast; a T that does not match c
            // fails only where the caller uses the value.
            data = (T) gson.fromJson(json, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 用于返回为数组的data
     */
    public static <T> List<T> gsonToObjectList(CommonData response, Class<T> c) {
        List<T> data = null;
        try {
            String json = SMEncrypt.SM2Dec(response.getData());
            LogUtil.debug("CommonResponse", json);
            // An anonymous TypeToken subclass keeps the ArrayList<JsonObject> type through
            // erasure.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType(); // 指定集合对象属性
            ArrayList<JsonObject> promotionList = new Gson().fromJson(json, type);
            List<T> list = new ArrayList<>();
            // Each array element must be a JSON object. Example: [{"a":1},{"a":2}] yields a list
            // of two c instances.
            for (JsonObject user : promotionList) {
                list.add(new Gson().fromJson(user, c));
            }
            data = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 用于自定义返回数据
     */
    public static <T> T gsonToObject(String json, Class c) {
        T data = null;
        try {
            Gson gson = new Gson();
            // Unlike the other helpers, a failure here is swallowed without printing anything.
            data = (T) gson.fromJson(json, c);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * 用于自定义返回数据数组
     */
    public static <T> List<T> gsonToObjectList(String json, Class<T> c) {
        List<T> data = null;
        try {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType(); // 指定集合对象属性
            // A non-array or malformed input throws here, and the method returns null rather than
            // an empty list.
            ArrayList<JsonObject> promotionList = new Gson().fromJson(json, type);
            List<T> list = new ArrayList<>();
            for (JsonObject user : promotionList) {
                list.add(new Gson().fromJson(user, c));
            }
            data = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
