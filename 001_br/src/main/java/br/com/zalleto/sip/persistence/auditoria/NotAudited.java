/*
 * Runtime marker with no attributes for types or methods; @Inherited makes subclasses of an
 * annotated class report it too.
 */
package br.com.zalleto.sip.persistence.auditoria;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface NotAudited {

}
