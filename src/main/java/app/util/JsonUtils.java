/*
 * Converts between JSON and objects with Jackson through one shared ObjectMapper, set up in the
 * static block. Dates use yyyy-MM-dd HH:mm:ss, unknown JSON fields are ignored and null fields are
 * left out of the output. Each method catches its exception, prints it and returns null.
 */
package app.util;

import java.text.SimpleDateFormat;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils <T>{
    
    private static ObjectMapper mapper = null;

    static {
        if (mapper == null) {
            mapper=new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            // With this off, a JSON field that the target class lacks is skipped instead of
            // failing the read.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            // For example, an object whose name is null serializes without a name key.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }
    }

    /**
     * JSON串转换为Java泛型对象
     * @param json JSON字符串
     * @param type TypeReference,例如: new TypeReference< List<T> >(){}
     * @return 转换后的对象，失败时为null
     */
    public static <T> T fromJson(String json, TypeReference<T> type) {
        try {
            // The TypeReference keeps generic arguments such as List<T>, which a Class object
            // cannot carry.
            return mapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对象转换为JSON字符串
     *
     * @param obj
     *
     * @return
     */
    public static String toJson(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * JSON串转换为指定类型的Java对象
     * @param json JSON字符串
     * @param tr 目标类型
     * @return 转换后的对象，失败时为null
     */
    public static <T> T fromJsonClass(String json, Class<T> tr) {
        try {
            return mapper.readValue(json, tr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
