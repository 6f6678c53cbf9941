/*
 * Declares an empty final class with no fields or methods.
 */
package com.valnorix.meimiao.model;

public final class ModelStub {
}
