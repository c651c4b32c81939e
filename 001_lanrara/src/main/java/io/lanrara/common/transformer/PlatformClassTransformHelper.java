/*
 * Installs a Byte Buddy agent that rewrites application classes as they load, so that interface
 * default accessors gain real storage. initializeDefaultTransformedClasses installs it once. The
 * agent's type matcher calls templateProperties, which walks the class and superclass chain,
 * collects template interfaces and pairs default getters with default setters. weave then decides
 * for each property, using provides and declaresConcrete, whether to add a field, a getter and a
 * setter, and attaches EmbeddedInitializer to the constructors when it added an embedded field. At
 * runtime those constructors call initializeEmbedded, which reads the per-class field list cached
 * in EMBEDDED_FIELDS.
 */
package io.lanrara.common.transformer;

import java.lang.annotation.ElementType;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jakarta.persistence.Embedded;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.description.annotation.AnnotationDescription;
import net.bytebuddy.description.method.MethodDescription;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.description.type.TypeDefinition;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.implementation.FieldAccessor;

import static net.bytebuddy.matcher.ElementMatchers.isAbstract;
import static net.bytebuddy.matcher.ElementMatchers.isAnnotation;
import static net.bytebuddy.matcher.ElementMatchers.isConstructor;
import static net.bytebuddy.matcher.ElementMatchers.isInterface;
import static net.bytebuddy.matcher.ElementMatchers.isSynthetic;
import static net.bytebuddy.matcher.ElementMatchers.nameContains;
import static net.bytebuddy.matcher.ElementMatchers.nameStartsWith;
import static net.bytebuddy.matcher.ElementMatchers.named;
import static net.bytebuddy.matcher.ElementMatchers.not;
import static net.bytebuddy.matcher.ElementMatchers.takesArguments;

/**
 * Gives classes implementing the template interfaces ({@code io.lanrara.common.jpa.domain.template.*},
 * {@code Auditable}) their state. A template property is a default getter {@code getX()} with a
 * default setter {@code setX(..)} of the same type. When a class of {@code io.lanrara.*} loads, a
 * private field is added for each template property that neither the class nor a superclass provides,
 * the getter's mapping annotations (column, embedded) are copied onto it, and the default accessors
 * are overridden with field access. Hibernate Search annotations stay on the interface getter only:
 * Hibernate Search reads them there (a copy on the field would define each index field twice) and
 * reads the value through the overridden getter. Embedded audit and user fields are set to new
 * instances by every constructor, so Hibernate fills {@code created.createdAt} on insert.
 */
public final class PlatformClassTransformHelper {

    /**
     * An interface counts as a template when its name starts with this prefix, so subpackages
     * count too.
     */
    private static final String TEMPLATE_PACKAGE = "io.lanrara.common.jpa.domain.";

    /**
     * Annotations whose type comes from this package are left off the woven field.
     */
    private static final String HIBERNATE_SEARCH_PACKAGE = "org.hibernate.search.";

    private static final String EMBEDDED_PACKAGE = "io.lanrara.common.jpa.domain.embedded.";

    /**
     * The list is computed once for each runtime class and then cached. It covers the class and
     * every superclass up to Object, subclass fields first, and each field is made accessible once
     * here so that get and set work on private woven fields.
     */
    private static final ClassValue<List<Field>> EMBEDDED_FIELDS = new ClassValue<>() {
        @Override
        protected List<Field> computeValue(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Embedded.class) && field.getType().getName().startsWith(EMBEDDED_PACKAGE)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }
    };

    /**
     * Read and written only inside the synchronized initializer.
     */
    private static boolean initialized;

    private PlatformClassTransformHelper() {
    }

    /**
     * Installs the class transformer. Must run before any class implementing a template loads;
     * later calls do nothing.
     */
    public static synchronized void initializeDefaultTransformedClasses() {
        if (initialized) {
            return;
        }
        // Attaches Byte Buddy's agent to the running JVM to obtain the Instrumentation instance.
        Instrumentation instrumentation = ByteBuddyAgent.install();
        // REDEFINE makes the builder redefine the class, so no renamed copies of the original
        // methods are kept, and only errors are printed, to standard error. The ignore list leaves
        // out non-application classes, interfaces, annotations, synthetic types and generated
        // classes whose names contain "$$", "$HibernateProxy$" or "$ByteBuddy$". The type matcher
        // runs templateProperties on each remaining class, so a class with no template property
        // loads unchanged.
        new AgentBuilder.Default()
                .with(AgentBuilder.TypeStrategy.Default.REDEFINE)
                .with(AgentBuilder.Listener.StreamWriting.toSystemError().withErrorsOnly())
                .ignore(not(nameStartsWith("io.lanrara.")).or(isInterface()).or(isAnnotation()).or(isSynthetic())
                        .or(nameContains("$$")).or(nameContains("$HibernateProxy$")).or(nameContains("$ByteBuddy$")))
                .type(type -> !templateProperties(type).isEmpty())
                .transform((builder, type, classLoader, module, protectionDomain) -> weave(builder, type))
                .installOn(instrumentation);
        // The flag is set only after installOn returns, so if installation throws, a later call
        // tries again.
        initialized = true;
    }

    /**
     * The error a template accessor throws when its class was loaded without the transformer.
     */
    public static IllegalStateException notTransformed(Object target) {
        // The message names the concrete runtime class and the setup call that has to run before
        // that class loads.
        return new IllegalStateException(target.getClass().getName() + " was not transformed: "
                + "PlatformClassTransformHelper.initializeDefaultTransformedClasses() must run before it loads");
    }

    /**
     * Called at the end of each constructor of a woven class: sets its null embedded template fields
     * to new instances.
     */
    public static void initializeEmbedded(Object target) {
        try {
            // For a class without embedded template fields the cached list is empty and nothing
            // happens.
            for (Field field : EMBEDDED_FIELDS.get(target.getClass())) {
                // Only null fields are filled. The advice runs at the end of every woven
                // constructor in the chain and target.getClass() is always the runtime class, so
                // the superclass constructor, which finishes first, creates every instance and the
                // later ones find them set.
                if (field.get(target) == null) {
                    // The embedded type needs an accessible no-argument constructor; a missing or
                    // inaccessible one raises a reflection exception, which is wrapped below.
                    field.set(target, field.getType().getDeclaredConstructor().newInstance());
                }
            }
        }
        catch (ReflectiveOperationException e) {
            // Wrapping the reflection failure makes the entity's constructor fail with the class
            // named.
            throw new IllegalStateException("Cannot initialize the embedded fields of " + target.getClass().getName(), e);
        }
    }

    /**
     * Adds to the builder the field and accessor definitions for each property the class has to
     * supply itself; when every property is already provided, the builder comes back unchanged.
     */
    private static DynamicType.Builder<?> weave(DynamicType.Builder<?> builder, TypeDescription type) {
        TypeDescription.Generic superClass = type.getSuperClass();
        boolean embedded = false;
        for (Property property : templateProperties(type).values()) {
            // When a superclass already has the property, by a concrete getter or because it is
            // woven itself, the subclass inherits it and nothing is added, so the field is never
            // duplicated.
            if (superClass != null && provides(superClass.asErasure(), property)) {
                continue;
            }
            // Only concrete methods with the matching number of arguments count; an abstract
            // redeclaration is treated as absent and gets overridden.
            boolean declaresGetter = declaresConcrete(type, property.getter.getInternalName(), 0);
            boolean declaresSetter = declaresConcrete(type, property.setter.getInternalName(), 1);
            boolean declaresField = !type.getDeclaredFields().filter(named(property.name)).isEmpty();
            // A field of the same name is reused only when its erased type equals the getter's. A
            // declared String name for a String getName() gets just the missing accessors, while a
            // field of another type skips the property.
            if (declaresField) {
                if (!type.getDeclaredFields().filter(named(property.name)).getOnly().getType().asErasure()
                        .equals(property.getter.getReturnType().asErasure())) {
                    continue;
                }
            }
            else if (declaresGetter || declaresSetter) {
                continue;
            }
            else {
                // annotateField applies to the field just defined, copying the filtered
                // annotations of the getter.
                builder = builder.defineField(property.name, property.getter.getReturnType(), Visibility.PRIVATE)
                        .annotateField(fieldAnnotations(property.getter));
                // Only fields defined here set the flag; a reused declared field does not bring in
                // the constructor advice.
                embedded |= property.getter.getDeclaredAnnotations().isAnnotationPresent(Embedded.class);
            }
            if (!declaresGetter) {
                // The override returns the field through FieldAccessor, declared with the getter's
                // generic return type.
                builder = builder.defineMethod(property.getter.getInternalName(), property.getter.getReturnType(), Visibility.PUBLIC)
                        .intercept(FieldAccessor.ofField(property.name));
            }
            if (!declaresSetter) {
                // The setter takes the template setter's own parameter type and returns void;
                // FieldAccessor assigns the argument to the field.
                builder = builder.defineMethod(property.setter.getInternalName(), void.class, Visibility.PUBLIC)
                        .withParameters(property.setter.getParameters().get(0).getType())
                        .intercept(FieldAccessor.ofField(property.name));
            }
        }
        if (embedded) {
            // The advice is inlined at the exit of every constructor and calls initializeEmbedded
            // on the new instance.
            builder = builder.visit(Advice.to(EmbeddedInitializer.class).on(isConstructor()));
        }
        return builder;
    }

    /**
     * Copies only annotations whose targets include fields, since a method-only annotation cannot
     * be put on a field, and skips every Hibernate Search annotation.
     */
    private static List<AnnotationDescription> fieldAnnotations(MethodDescription getter) {
        List<AnnotationDescription> annotations = new ArrayList<>();
        for (AnnotationDescription annotation : getter.getDeclaredAnnotations()) {
            if (annotation.getElementTypes().contains(ElementType.FIELD)
                    && !annotation.getAnnotationType().getName().startsWith(HIBERNATE_SEARCH_PACKAGE)) {
                annotations.add(annotation);
            }
        }
        return annotations;
    }

    /**
     * Whether the class or one of its superclasses already has the property: a concrete getter,
     * or a template interface that gives it the woven field.
     */
    private static boolean provides(TypeDescription type, Property property) {
        // Walks the given class and its superclasses, stopping before Object.
        for (TypeDefinition c = type; c != null && !c.represents(Object.class); c = c.getSuperClass()) {
            if (declaresConcrete(c.asErasure(), property.getter.getInternalName(), 0)) {
                return true;
            }
        }
        // A template property anywhere in the superclass chain means that chain is woven itself
        // and will hold the field.
        return templateProperties(type).containsKey(property.name);
    }

    private static boolean declaresConcrete(TypeDescription type, String name, int arguments) {
        // Checks only methods declared directly on this type, not inherited ones, and ignores
        // abstract ones; for example declaresConcrete(type, "getCreated", 0).
        return !type.getDeclaredMethods().filter(named(name).and(takesArguments(arguments)).and(not(isAbstract()))).isEmpty();
    }

    /**
     * The template properties of a class, from every template interface it or a superclass implements.
     */
    static Map<String, Property> templateProperties(TypeDescription type) {
        List<TypeDescription> templates = new ArrayList<>();
        // Templates are collected in discovery order: the class's own interfaces first, then each
        // superclass's in turn.
        for (TypeDefinition c = type; c != null && !c.represents(Object.class); c = c.getSuperClass()) {
            collectTemplates(c.asErasure(), templates);
        }
        // The LinkedHashMap keeps discovery order, and the first getter found for a name wins, so
        // a nearer template shadows a same-named getter further up.
        Map<String, Property> properties = new LinkedHashMap<>();
        for (TypeDescription template : templates) {
            for (MethodDescription.InDefinedShape getter : template.getDeclaredMethods()) {
                String name = propertyName(getter);
                // Skipping a known name also drops any later getter of that name, even one of
                // another type.
                if (name == null || properties.containsKey(name)) {
                    continue;
                }
                MethodDescription setter = findSetter(templates, getter);
                // A getter without a matching default setter is not a template property, so
                // read-only defaults are never woven.
                if (setter != null) {
                    properties.put(name, new Property(name, getter, setter));
                }
            }
        }
        return properties;
    }

    private static void collectTemplates(TypeDescription type, List<TypeDescription> templates) {
        // Recurses into every super-interface, including non-template ones, so a template reached
        // through an ordinary interface is still found; the contains check keeps each template
        // once.
        for (TypeDescription.Generic generic : type.getInterfaces()) {
            TypeDescription candidate = generic.asErasure();
            if (candidate.getName().startsWith(TEMPLATE_PACKAGE) && !templates.contains(candidate)) {
                templates.add(candidate);
            }
            collectTemplates(candidate, templates);
        }
    }

    private static String propertyName(MethodDescription method) {
        // Accepts only default, no-argument, non-void methods named "get" followed by an uppercase
        // letter. getCreated gives created and getX gives x, while get, getter and isActive give
        // null.
        String name = method.getInternalName();
        if (!method.isDefaultMethod() || !method.getParameters().isEmpty() || method.getReturnType().represents(void.class)
                || !name.startsWith("get") || name.length() < 4 || !Character.isUpperCase(name.charAt(3))) {
            return null;
        }
        // Only the first letter is lowercased, so getURL gives uRL.
        return Character.toLowerCase(name.charAt(3)) + name.substring(4);
    }

    private static MethodDescription findSetter(List<TypeDescription> templates, MethodDescription getter) {
        // getCreated gives setCreated. All collected templates are searched, so the setter may
        // live in a different template than the getter.
        String name = "set" + getter.getInternalName().substring(3);
        for (TypeDescription template : templates) {
            for (MethodDescription method : template.getDeclaredMethods()) {
                // Parameter types are compared after erasure, so List<String> matches List<Long>.
                if (method.isDefaultMethod() && method.getInternalName().equals(name) && method.getParameters().size() == 1
                        && method.getParameters().get(0).getType().asErasure().equals(getter.getReturnType().asErasure())) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Pairs a property name with its default getter and setter; the values of templateProperties'
     * map.
     */
    static final class Property {

        final String name;

        final MethodDescription getter;

        final MethodDescription setter;

        Property(String name, MethodDescription getter, MethodDescription setter) {
            this.name = name;
            this.getter = getter;
            this.setter = setter;
        }
    }

    /**
     * Advice template for Byte Buddy: the body of its exit method is copied into each woven
     * constructor rather than called through this class.
     */
    static final class EmbeddedInitializer {

        private EmbeddedInitializer() {
        }

        @Advice.OnMethodExit
        static void exit(@Advice.This Object target) {
            PlatformClassTransformHelper.initializeEmbedded(target);
        }
    }
}
