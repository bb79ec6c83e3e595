/*
 * Hibernate interceptor that collects audit events while a flush runs and writes them once it
 * ends. onSave and onFlushDirty queue inserts and updates in dirties, and onDelete queues
 * deletions in deleteds, each keyed by entity instance; postFlush sends them to the LogService
 * found through EjbUtil and then empties both maps. An event is queued only when the entity's
 * class carries Audited or AuditedSipWeb, the annotation element named after the action is true,
 * checkIdentifierField allows it and the CDI user session can be reached. Updates also need a
 * property that really changed.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.impl.SipUserSessionCdi;
import br.com.zalleto.sip.business.util.EjbUtil;
import br.com.zalleto.sip.persistence.auditoria.AuditIdentifierField;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.auditoria.AuditedAction;
import br.com.zalleto.sip.persistence.auditoria.AuditedSipWeb;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.Embedded;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

public class AuditInterceptor extends EmptyInterceptor {
    private static final long serialVersionUID = 1L;
    
    /**
     * Pending insert and update events; as a HashMap it uses the entity's equals and hashCode, so
     * two equal entities share one slot.
     */
    private Map<Object, AuditEntity> dirties = new HashMap<>();
    /**
     * Pending delete events, written in postFlush whether or not the entity shows up in the
     * flushed iterator.
     */
    private Map<Object, AuditEntity> deleteds = new HashMap<>();

    @Override
    public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState, String[] propertyNames, Type[] types) {
        // Every path returns false, telling Hibernate the state arrays were not modified; the
        // checks only decide whether an update event is queued.
        Annotation annotation = getAnnotationAudited(entity);
        if (annotation == null) {
            return false;
        }
        if (!isActionAudited(entity, annotation, AuditedAction.UPDATE)) {
            return false;
        }
        // Nothing is queued when checkExistsUpdatedField finds every property equal.
        if (!checkExistsUpdatedField(entity, propertyNames, previousState, currentState, types)) {
            return false;
        }
        // The session bean is a contextual reference; calling it outside an active scope throws
        // ContextNotActiveException, caught below, so the update goes unaudited.
        SipUserSessionCdi sipUserSessionCdi = getSipUserSessionCdi();
        try {
            Usuario user = sipUserSessionCdi.getUsuario();
            String usuario = String.valueOf(user);
            if(usuario == "null"){
                return false;
            }
            
            // put replaces any event already queued for the same entity in this flush, including
            // an insert queued by onSave.
            dirties.put(entity, AuditEntity.createUpdate(entity, propertyNames, currentState, previousState, types, sipUserSessionCdi.getUsuario().getCodigo(), sipUserSessionCdi.getIpAddress()));
        }catch (ContextNotActiveException e) {
            return false;
        }
        return false;
    }

    @Override
    public void postFlush(Iterator entities) {
        try {
            // Returning early skips the LogService lookup when nothing is pending.
            if (dirties.isEmpty() && deleteds.isEmpty()) {
                return;
            }

            // If the lookup fails, getService throws a RuntimeException; the catch below prints it
            // and the finally still clears both maps, so the pending events are dropped.
            LogService service = getService();
            // An insert or update is written only when its entity appears in the flushed entities
            // iterator, copied first: an audit may load entities into the session it walks.
            List<Object> flushed = new ArrayList<>();
            entities.forEachRemaining(flushed::add);
            // Queued entities that are absent from the flushed iterator are not written, and the
            // finally block discards them.
            for (Object object : flushed) {
                if (dirties.containsKey(object)) {
                    service.registerAuditEntity(dirties.get(object));
                    dirties.remove(object);
                }
            }
            
            // Every queued delete is written, in HashMap order, without consulting the flushed
            // entities.
            Iterator key =  deleteds.keySet().iterator();
            while(key.hasNext()){
                AuditEntity auditEntity = deleteds.get(key.next());
                service.registerAuditEntity(auditEntity);
                deleteds.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace(); 
        } finally {
            // Runs after success or failure alike, so queued events do not carry over into the
            // next flush.
            dirties.clear();
            deleteds.clear();
        }
    }
    
    @Override
    public boolean onSave(
            Object entity,
            Serializable id,
            Object[] state,
            String[] propertyNames,
            Type[] types) {
        // For unannotated entities EmptyInterceptor returns false, meaning the state array was
        // left untouched.
        Annotation annotation = getAnnotationAudited(entity);
        if (annotation == null) {
            return super.onSave(entity, id, state, propertyNames, types);
        }
        // false here, too, means the state was not modified; only the audit event is skipped.
        if (!isActionAudited(entity, annotation, AuditedAction.INSERT)) {
            return false;
        }
        
        SipUserSessionCdi sipUserSessionCdi = getSipUserSessionCdi();
        try {
            Usuario user = sipUserSessionCdi.getUsuario();
            String usuario = String.valueOf(user);
            if(usuario == "null"){
                return false;
            } 
            // Queued in dirties alongside updates, so postFlush writes it only if this entity
            // instance is in the flushed iterator.
            dirties.put(entity, AuditEntity.createInsert(entity, propertyNames, state, types, sipUserSessionCdi.getUsuario().getCodigo(), sipUserSessionCdi.getIpAddress()));
        } catch (ContextNotActiveException e) {
            return false;
        }
        return super.onSave(entity, id, state, propertyNames, types);
    }
    
    @Override
    public void onDelete(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        Annotation annotation = getAnnotationAudited(entity);
        // A delete is queued only when the annotation allows DELETE; an inactive session context
        // is ignored and the delete goes unaudited.
        if (annotation != null && isActionAudited(entity, annotation, AuditedAction.DELETE)) {
	 SipUserSessionCdi sipUserSessionCdi = getSipUserSessionCdi();
            try {
                Usuario user = sipUserSessionCdi.getUsuario();
                String usuario = String.valueOf(user);
                if(usuario != "null"){
                    deleteds.put(entity, AuditEntity.createDelete(entity, propertyNames, state, types, sipUserSessionCdi.getUsuario().getCodigo(), sipUserSessionCdi.getIpAddress()));
                }
            }catch (ContextNotActiveException e) { 
                
            }
         }
        // Always delegates to EmptyInterceptor, whether or not an event was queued.
        super.onDelete(entity, id, state, propertyNames, types);
    }
    
    private LogService getService(){
        LogService service = null;
        try {
            // Any failure during the lookup becomes a RuntimeException carrying a Portuguese
            // message.
            service = EjbUtil.lookupEar(LogService.class);
        }catch (Exception e) {
            throw new RuntimeException("Não foi possível encontrar o service do log");
        }
        return service;
    }
    
    private SipUserSessionCdi getSipUserSessionCdi(){
        try {
            // Finds the BeanManager in JNDI under java:comp/BeanManager and returns a reference to
            // the first SipUserSessionCdi bean; if no such bean exists, next() throws
            // NoSuchElementException, which is not caught here.
            BeanManager bm = (BeanManager) new InitialContext().lookup("java:comp/BeanManager");
            Bean<SipUserSessionCdi> bean = (Bean<SipUserSessionCdi>) bm.getBeans(SipUserSessionCdi.class).iterator().next();
            CreationalContext<SipUserSessionCdi> context = bm.createCreationalContext(bean);
            return (SipUserSessionCdi) bm.getReference(bean, SipUserSessionCdi.class, context);
        } catch (NamingException e) {
            throw new RuntimeException("Não foi possível encontrar o bean SipUserSessionCdi");
        }
    }
    
    private Annotation getAnnotationAudited(Object entity){
        // Audited is checked before AuditedSipWeb, so it wins when a class carries both; a null
        // entity or an unannotated class gives null.
        return getAnnotation(entity, Audited.class, AuditedSipWeb.class);
    }
    
    private Annotation getAnnotation(Object entity, Class... annotationsClass){
        if (entity != null) {
            for (Class clazz : annotationsClass) {
                // Only the entity's runtime class is inspected.
                if (entity.getClass().isAnnotationPresent(clazz)) {
                    return entity.getClass().getAnnotation(clazz);
                }   
            }
        }
        return null;
    }
    
    private List<String> getEmbeddedFields(Object entity){
        List<String> embeddedFields = new ArrayList<>();
        if (entity != null) {
            // Sees only fields declared on the entity's own class, not those of superclasses, and
            // is recomputed on each call.
            for (Field field : entity.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(Embedded.class)) {
                   embeddedFields.add(field.getName());
                } 
            }
        }
        return embeddedFields;
    }
    
    private boolean isActionAudited(Object entity, Annotation annotation, AuditedAction action){
        try {
            // Calls the annotation element named by the lowercased action, so AuditedAction.UPDATE
            // invokes update(); a missing element, a non-boolean result or any reflection error
            // counts as not audited.
            boolean actionAnnotation = (boolean) MethodUtils.invokeMethod(annotation, action.name().toLowerCase());
            return (actionAnnotation && checkIdentifierField(entity));
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Scans declared fields, then declared methods, for AuditIdentifierField; the first annotated
     * member of type Boolean or boolean decides, by its value. Members of other types are skipped,
     * an entity without one is audited, and any exception also yields true. For example, a null
     * Boolean field throws NullPointerException on unboxing, which is caught, so the event is
     * audited. getDeclaredMethods has no fixed order, so among several annotated methods the
     * deciding one is unspecified.
     */
    private boolean checkIdentifierField(Object entity){
        List<List<AnnotatedElement>> annotatedElements = new ArrayList<>();
        try {
            if (entity != null) {
                annotatedElements.clear();
                annotatedElements.add(Arrays.asList(entity.getClass().getDeclaredFields()));
                annotatedElements.add(Arrays.asList(entity.getClass().getDeclaredMethods()));
                for (List<AnnotatedElement> elements : annotatedElements) {
                    for (AnnotatedElement element : elements) {
                        if (element == null) {
                            continue;
                        }
                        if (element.isAnnotationPresent(AuditIdentifierField.class)){
                            if (element instanceof Field) {
                                Field field = (Field) element;
                                // Lets a private field be read by reflection.
                                field.setAccessible(true);
                                if(Arrays.asList(Boolean.class, boolean.class).contains(field.getType())){
                                    return (Boolean) field.get(entity);
                                }
                            }
                            if (element instanceof Method){
                                Method method = (Method) element;
                                if(Arrays.asList(Boolean.class, boolean.class).contains(method.getReturnType())){
                                    return (Boolean) method.invoke(entity);
                                }
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }
    
    /**
     * Returns true at the first property whose value differs by its Hibernate type, and false when
     * all compare equal.
     */
    private boolean checkExistsUpdatedField(Object entity, String[] fieldNames, Object[] previousState, Object[] currentState, Type[] types) {
        List<String> fieldNameList = Arrays.asList(fieldNames);
        for (String fieldName : fieldNameList) {
            // indexOf returns the first match, so if a name repeats, every lookup for it uses the
            // first index.
            Object previous = previousState[fieldNameList.indexOf(fieldName)];
            Object current = currentState[fieldNameList.indexOf(fieldName)];

            // Reference equality is a fast path: the same object, or null on both sides, counts as
            // unchanged.
            if (previous != current) {
                boolean embedded = getEmbeddedFields(entity).contains(fieldName);

                // An @Embedded property whose previous value is null is not counted as a change,
                // whatever its new value.
                if (!(embedded && previous == null)) {
                    // Equal values count as unchanged, compared by the property's Hibernate type:
                    // two distinct String instances "a" and "a", byte arrays by their contents,
                    // and an association by its key, without loading a lazy one (whose row may
                    // not exist).
                    if (types[fieldNameList.indexOf(fieldName)].isSame(previous, current)) {
                        continue;
                    }

                    return true;
                }
            }
        }
        return false;
    }
}
