/*
 * Offers the constants of an enum as the choices of a field. enumClass defaults to the field's
 * own type; enumId names the property bound to the query when the field holds that property
 * rather than the constant.
 */
package br.com.zalleto.filter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FilterConfigEnum {

    Class<?> enumClass() default void.class;

    String enumId() default "";

    String itemLabel() default "";
}
