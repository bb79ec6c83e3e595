/*
 * Describes how the rows of a class are filtered. With a query, that JPQL (with its $R, $P and $E
 * blocks) is run; without one, a query over rootQueryType (by default the annotated entity) is
 * generated from the FilterConfig fields. autoFilter loads the grid as soon as the controller is
 * built, and displayField is how many inputs are shown at first (0 shows all).
 */
package br.com.zalleto.filter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FilterConfigType {

    String query() default "";

    boolean autoFilter() default false;

    Class<?> rootQueryType() default void.class;

    /**
     * Alias of the root entity in the query, used for sorting and for default parameters.
     */
    String rootEntityAlias() default "";

    int displayField() default 0;
}
