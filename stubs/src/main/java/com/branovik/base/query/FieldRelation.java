/*
 * Stand-in for platform code (com.branovik.base): how a query condition joins the one before it.
 */
package com.branovik.base.query;

public enum FieldRelation {
    AND, OR
}
