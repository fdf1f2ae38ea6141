/*
 * Stand-in for platform code (com.branovik.base): the base of the entities, a MyBatis-Plus record.
 */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;

public abstract class AutoFillModel<T extends Model<?>> extends Model<T> {

    private static final long serialVersionUID = 1L;
}
