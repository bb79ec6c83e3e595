/*
 * Declares the filter inputs of a class whose rows come from the query of FilterConfigType, or
 * extra inputs of an entity reached through a path (fieldPath).
 */
package br.com.zalleto.filter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FilterConfigParameters {

    FilterConfigParameter[] value();
}
