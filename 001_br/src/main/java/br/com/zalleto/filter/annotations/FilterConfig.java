/*
 * Marks an entity field (or a field of an embedded key or component) as a filter input. The
 * library builds one FilterModel per marked field, named after the field; label, input type,
 * condition and order shape the filter form, and blockCondition keeps the user from changing the
 * condition.
 */
package br.com.zalleto.filter.annotations;

import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FilterConfig {

    String label();

    FilterInputType inputType() default FilterInputType.TEXT;

    FilterCondition condition() default FilterCondition.IGUAL;

    boolean blockCondition() default false;

    /**
     * Position in the form; fields without an order come after the ordered ones.
     */
    int order() default Integer.MAX_VALUE;

    boolean required() default false;

    String requiredMessage() default "";

    String mask() default "";
}
