/*
 * Joins an association of the root entity in the query generated for it; with fetch the
 * association is loaded in the same select.
 */
package br.com.zalleto.filter.annotations;

import br.com.zalleto.filter.model.FilterJoinType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FilterConfigJoin {

    FilterJoinType type() default FilterJoinType.LEFT;

    boolean fetch() default false;
}
