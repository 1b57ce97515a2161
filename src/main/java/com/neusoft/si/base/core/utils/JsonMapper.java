/*
 * Keeps one shared Jackson ObjectMapper, configured once in a static block, and parses JSON
 * strings into a class or a generic type with it. Both fromJson variants catch every exception,
 * hand the message to Log2 and return null. BaseApiClient passes this same mapper to Retrofit's
 * converter, so these settings also govern network bodies.
 */
package com.neusoft.si.base.core.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.SimpleDateFormat;

/**
 * Json工具类 使用Jackson对Json进行转换的工具类。
 */
public class JsonMapper {

	/**
	 * Public and mutable: any change made to it elsewhere alters parsing and writing for every
	 * user, including the Retrofit converters.
	 */
	public static ObjectMapper mapper = new ObjectMapper();

	/**
	 * 初始化实例
	 */
	static {
		try {
			// 列入转换时候忽略null属性
			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			// Map中的null值也会序列化
			mapper.enable(SerializationFeature.WRITE_NULL_MAP_VALUES);
			// json成string写转化时候 以格式化的json数据转化
			mapper.enable(SerializationFeature.INDENT_OUTPUT);
			// 未知的enum值解析为null
			mapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
			// 解析Json到实体类时候，如果JSON数据中有实体类中未包含的数据，不抛出异常
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			// Data 以时间戳显示为false
			mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
			// 设定的Data显示的格式
			mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
			// Log2 discards its arguments, so a configuration failure here leaves no trace and the
			// mapper keeps whatever settings were applied before it.
			Log2.logError(JsonMapper.class.getSimpleName(), e.getMessage());
		}
	}

	/**
	 * 从JSON字符串转换为对象，失败时返回null
	 */
	public static <T> T fromJson(String jsonString, Class<T> clazz) {
		try {
			// Unknown JSON properties are ignored and unknown enum names become null, so partial
			// matches succeed instead of failing.
			return mapper.readValue(jsonString, clazz);
		} catch (Exception e) {
			Log2.logError(JsonMapper.class.getSimpleName(), e.getMessage());
		}
		// Callers can't tell a failed parse from the JSON literal null; both come back as null.
		return null;
	}

	/**
	 * 从JSON字符串按泛型类型转换为对象，失败时返回null
	 */
	public static <T> T fromJson(String jsonString, TypeReference<T> valueTypeRef) {
		try {
			return mapper.readValue(jsonString, valueTypeRef);
		} catch (Exception e) {
			Log2.logError(JsonMapper.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
}
