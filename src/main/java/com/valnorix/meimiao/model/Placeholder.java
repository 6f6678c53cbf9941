/*
 * Empty type with no fields, methods or state of its own.
 */
package com.valnorix.meimiao.model;

public final class Placeholder {}
