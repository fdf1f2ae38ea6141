/*
 * Stand-in for platform code (com.branovik.base): marks an endpoint offered to other systems. An
 * annotation only.
 */
package com.branovik.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface OpenApi {

    String moduleName() default "";

    String function() default "";

    String description() default "";
}
