/*
 * Two process kinds, MEIMIAO and CONNECTION_SERVICE, with no other members.
 */
package com.valnorix.meimiao.utils;

public enum ProcessType
{
    MEIMIAO,
    CONNECTION_SERVICE
}
