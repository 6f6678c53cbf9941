/*
 * Empty type used as a data payload from which no fields are mapped.
 */
package com.valnorix.meimiao.model;

public final class EmptyPayload {}
