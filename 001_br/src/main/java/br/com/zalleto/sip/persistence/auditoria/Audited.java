/*
 * Runtime annotation for types or methods whose three flags, all true by default, name insert,
 * update and delete. Being @Inherited, it passes from an annotated class to its subclasses.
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
public @interface Audited {
        
    public boolean insert() default true;

    public boolean update() default true;

    public boolean delete() default true;
}
