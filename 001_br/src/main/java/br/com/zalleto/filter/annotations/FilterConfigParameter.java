/*
 * One filter input declared on a class inside FilterConfigParameters. The id names the model and
 * is the first bracket of the matching $P{[id],[path],[:param]} block of the class query; in a
 * query generated for an entity the compared path is the root alias, fieldPath and the id.
 */
package br.com.zalleto.filter.annotations;

import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface FilterConfigParameter {

    String id();

    String label();

    /**
     * Type of the value; text typed in the form is converted to it before binding.
     */
    Class<?> fieldClass();

    FilterInputType inputType() default FilterInputType.TEXT;

    FilterCondition condition() default FilterCondition.IGUAL;

    int order() default Integer.MAX_VALUE;

    /**
     * Lookup query of an AUTO_COMPLETE or select input; the typed text arrives as :param.
     */
    String query() default "";

    Class<?> enumClass() default void.class;

    /**
     * Property of the enum constant bound to the query; empty binds the constant itself.
     */
    String enumId() default "";

    String enumLabel() default "";

    /**
     * Hidden inputs stay among the active models but are not shown; they are filled by code.
     */
    boolean hide() default false;

    /**
     * Disabled inputs cannot be edited and are kept when the form is cleared.
     */
    boolean disable() default false;

    String fieldPath() default "";

    boolean required() default false;

    String requiredMessage() default "";

    String mask() default "";
}
