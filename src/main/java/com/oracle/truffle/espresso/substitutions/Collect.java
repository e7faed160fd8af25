/*
 * Marks a class for listing under one or more groups, either the marked factory itself or, when
 * getter names a member, the instance that member returns.
 */
package com.oracle.truffle.espresso.substitutions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a factory (or a singleton, through {@link #getter()}) that a collector class lists under
 * the group {@link #value()}; the collectors are written by hand, one a group.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Collect {
    /**
     * The groups this class is listed under; a class can belong to several at once.
     */
    Class<?>[] value();

    String getter() default "";
}
