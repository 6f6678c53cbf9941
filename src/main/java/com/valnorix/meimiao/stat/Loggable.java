package com.valnorix.meimiao.stat;

/**
 * 这是一个无实际意义的类似于marker的接口
 * 
 * 主要告诉调用者这个数据需要上传到日志服务器,做数据分析和统计 可以通过Json序列化框架来直接生成json文本,用于上传
 * 声明这个接口和声明一个Tag没有什么区别.
 * 
 * @sa StatReporter.report
 */
public interface Loggable {

}
