// Part of the Firestore stand-in (no real counterpart): turns objects into stored values and back.
// Stored values: null, String, Boolean, Long (all integers), Double (other numbers), Date, List,
// Map<String, Object>, DocumentReference. Objects map through public fields and bean getters and
// setters (isX getters too: Kotlin's isVisibility maps as "visibility"); unknown fields are ignored.
package com.google.firebase.firestore;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

final class Mapper {
    static final Object MISSING = new Object();
    private static final Map<Class<?>, Map<String, Prop>> PROPS = new ConcurrentHashMap<>();

    private static final class Prop {
        Method getter, setter;
        Field field;
        boolean serverTimestamp;
    }

    private Mapper() {
    }

    static Object encode(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof DocumentReference) return o;
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Number) return ((Number) o).doubleValue();
        // Characters become strings here, where Firestore's mapper refuses to serialize them.
        if (o instanceof Character || o instanceof Enum) return o.toString();
        if (o instanceof Date) return new Date(((Date) o).getTime());
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(String.valueOf(e.getKey()), encode(e.getValue()));
            return m;
        }
        List<Object> list = new ArrayList<>();
        if (o instanceof Collection) {
            for (Object x : (Collection<?>) o) list.add(encode(x));
            return list;
        }
        // Arrays are stored as lists here, where Firestore's mapper refuses arrays and asks for
        // Lists.
        if (o.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) list.add(encode(Array.get(o, i)));
            return list;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Prop> e : props(o.getClass()).entrySet()) {
                Prop p = e.getValue();
                if (p.getter == null && p.field == null) continue;
                Object v = p.getter != null ? p.getter.invoke(o) : p.field.get(o);
                // A null @ServerTimestamp property takes this device's clock at encode time, while
                // Firestore sends a marker that its server fills with its own time.
                m.put(e.getKey(), v == null && p.serverTimestamp ? new Date() : encode(v));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + o.getClass().getName(), e);
        }
        return m;
    }

    /** Turns a stored value into the given type (a Class or a generic type of a property). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type type) {
        Class<?> c = raw(type);
        if (v == null) return null;
        if (c == Object.class) return copyValue(v);
        // Any non-string becomes its text here (a stored 5L gives "5"), where Firestore's mapper
        // throws on the type mismatch.
        if (c == String.class) return v instanceof String ? v : String.valueOf(v);
        // A non-boolean goes through its text, so a stored 1L gives false; Firestore's mapper
        // throws instead.
        if (c == boolean.class || c == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
        if (v instanceof Number && (c.isPrimitive() || Number.class.isAssignableFrom(c))) {
            Number n = (Number) v;
            // Narrowing follows Java's casts, so a stored 3000000000L gives -1294967296, where
            // Firestore's mapper rejects values outside the int range.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == byte.class || c == Byte.class) return n.byteValue();
            return n;
        }
        if (c == Date.class) return new Date(((Date) v).getTime());
        if (c.isEnum()) return Enum.valueOf((Class) c, (String) v);
        if (c == DocumentReference.class) return v;
        if (Map.class.isAssignableFrom(c)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), convert(e.getValue(), typeArg(type, 1)));
            return m;
        }
        if (Collection.class.isAssignableFrom(c)) {
            List<Object> list = new ArrayList<>();
            for (Object x : (List<Object>) v) list.add(convert(x, typeArg(type, 0)));
            return list;
        }
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            Object o = k.newInstance();
            Map<String, Prop> props = props(c);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                Prop p = props.get(e.getKey());
                if (p == null) continue;
                if (p.setter != null) {
                    Object x = convert(e.getValue(), p.setter.getGenericParameterTypes()[0]);
                    if (x != null || !p.setter.getParameterTypes()[0].isPrimitive()) p.setter.invoke(o, x);
                } else if (p.field != null && !Modifier.isFinal(p.field.getModifiers())) {
                    Object x = convert(e.getValue(), p.field.getGenericType());
                    if (x != null || !p.field.getType().isPrimitive()) p.field.set(o, x);
                }
            }
            return o;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Could not deserialize object of class " + c.getName(), e);
        }
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArg(Type t, int i) {
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
    }

    private static Map<String, Prop> props(Class<?> c) {
        Map<String, Prop> cached = PROPS.get(c);
        if (cached != null) return cached;
        Map<String, Prop> ps = new LinkedHashMap<>();
        for (Field f : c.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) prop(ps, f.getName()).field = f;
        }
        for (Method m : c.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class || m.isBridge() || m.isSynthetic()) continue;
            String n = m.getName();
            int args = m.getParameterTypes().length;
            Class<?> r = m.getReturnType();
            if (args == 0 && n.startsWith("get") && n.length() > 3 && r != void.class) {
                prop(ps, name(n.substring(3))).getter = m;
            } else if (args == 0 && n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class)) {
                prop(ps, name(n.substring(2))).getter = m;
            } else if (args == 1 && n.startsWith("set") && n.length() > 3) {
                prop(ps, name(n.substring(3))).setter = m;
            }
        }
        for (Map.Entry<String, Prop> e : ps.entrySet()) {
            Prop p = e.getValue();
            p.serverTimestamp = stamped(p.getter) || stamped(p.setter) || stamped(p.field);
        }
        // Kotlin keeps the annotation on the private backing field (named x, or isX for isX properties).
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!stamped(f)) continue;
                String n = f.getName();
                Prop p = ps.get(n.startsWith("is") && n.length() > 2 && Character.isUpperCase(n.charAt(2)) ? name(n.substring(2)) : n);
                if (p == null) p = ps.get(n);
                if (p != null) p.serverTimestamp = true;
            }
        }
        PROPS.put(c, ps);
        return ps;
    }

    private static Prop prop(Map<String, Prop> ps, String name) {
        Prop p = ps.get(name);
        if (p == null) ps.put(name, p = new Prop());
        return p;
    }

    private static boolean stamped(AnnotatedElement e) {
        return e != null && e.isAnnotationPresent(ServerTimestamp.class);
    }

    /** "NumRatings" -> "numRatings", "URL" -> "url": the leading capitals go lower case. */
    private static String name(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    static Object copyValue(Object v) {
        if (v instanceof Map) return copy((Map<String, Object>) v);
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object x : (List<Object>) v) list.add(copyValue(x));
            return list;
        }
        return v instanceof Date ? new Date(((Date) v).getTime()) : v;
    }

    static Map<String, Object> copy(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), copyValue(e.getValue()));
        return out;
    }

    /** Deep merge of src into target (target is a private copy). */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> src) {
        for (Map.Entry<String, Object> e : src.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            else target.put(e.getKey(), copyValue(e.getValue()));
        }
    }

    /** The value at a dotted field path, or MISSING. */
    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String path) {
        Object v = data;
        for (String part : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<String, Object>) v).containsKey(part)) return MISSING;
            v = ((Map<String, Object>) v).get(part);
        }
        return v;
    }

    /** Sets the value at a dotted field path, making nested maps as needed (data is a private copy). */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> m = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = m.get(parts[i]);
            if (!(next instanceof Map)) m.put(parts[i], next = new LinkedHashMap<String, Object>());
            m = (Map<String, Object>) next;
        }
        m.put(parts[parts.length - 1], value);
    }

    /** Firestore's order of types: null, booleans, numbers, dates, strings, references, lists, maps. */
    private static int rank(Object o) {
        return o == null ? 0 : o instanceof Boolean ? 1 : o instanceof Number ? 2 : o instanceof Date ? 3
                : o instanceof String ? 4 : o instanceof DocumentReference ? 5 : o instanceof List ? 6 : 7;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof DocumentReference) return ((DocumentReference) a).path.compareTo(((DocumentReference) b).path);
        return a == null ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    static boolean same(Object a, Object b) {
        return a != MISSING && (rank(a) < 6 ? rank(a) == rank(b) && compare(a, b) == 0 : Objects.equals(a, b));
    }
}
