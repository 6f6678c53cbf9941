/*
 * Integer codes that ResourceHandler assigns by request path; UNKNOWN is zero.
 */
package com.valnorix.meimiao.webserver;

/**
 * ResourceHandler按请求的路径区分的资源类型
 */
final class ResourceType {
	static final int UNKNOWN = 0;
	static final int APP_NAME = 1;
	static final int FONT = 2;
}
