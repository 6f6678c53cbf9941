/*
 * Empty package-private interface; ParamLinkSpan holds its listener field as this type.
 */
package com.valnorix.meimiao.span;

interface SpanCallback {
}
