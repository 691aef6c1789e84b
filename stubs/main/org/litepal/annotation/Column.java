/*
 * A small replacement of the library LitePal (org.litepal), written from its callers: the column
 * options of a model field. defaultValue becomes the column's DEFAULT in the CREATE TABLE.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String defaultValue() default "";
}
