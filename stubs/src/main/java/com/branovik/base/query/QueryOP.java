/*
 * Stand-in for platform code (com.branovik.base): the operations of a query condition.
 */
package com.branovik.base.query;

public enum QueryOP {
    EQUAL, NOT_EQUAL, LIKE, GREAT, GREAT_EQUAL, LESS, LESS_EQUAL, IN, ISNULL, NOTNULL
}
