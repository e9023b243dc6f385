/*
 * Builds object graphs from XML bean definitions: readBeans parses a Beans document with a Simple
 * XML Persister, and getBean or getBeanInstance returns a cached instance or creates one. Creation
 * loads the class, calls a constructor with resolved arguments, and then sets each property
 * through write methods found in the PropertyDescriptorCache. Resolving a ref, inline bean, array,
 * list or map calls back into getBean or getBeanInstance, so whole graphs are built recursively.
 * Instances are cached by id in objectCache, and definitions met with an id are kept in
 * beanRegistry; findBean falls back to the definitions from beansLoader.
 */
package com.raltalor.purple.android.commons.bundle.bean;

import android.graphics.Rect;
import android.net.Uri;

import com.raltalor.purple.android.commons.bundle.bean.model.Bean;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.commons.bundle.bean.model.ConstructorArg;
import com.raltalor.purple.android.commons.bundle.bean.model.Property;
import com.raltalor.purple.android.commons.bundle.bean.model.ReflectiveFactory;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.content.ContentProvider;

import de.artifacts.purplekit.PKObject;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.ConstructorUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.TreeStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PKBeanFactory {

    private static final Logger logger = LoggerFactory.getLogger(PKBeanFactory.class);

    private final ContentProvider contentProvider;

    private final Serializer serializer;

    /**
     * Bean definitions by id, filled by getBeanInstance and searched first by findBean.
     */
    private final BeanRegistry beanRegistry;

    /**
     * Created instances by bean id (or referenced id), checked before any new instance is built.
     */
    private final ObjectCache objectCache;

    /**
     * Resolved classes by the name given in the bean definition; only successful loads are stored.
     */
    private final ClassLoaderCache classCache;

    private final BeansLoader beansLoader;

    /**
     * Gives the read and write methods for a class and property name, used for plain and dotted
     * property paths.
     */
    private final PropertyDescriptorCache propertyDescriptors;

    /**
     * Keywords accepted as constructor-arg types when the type is not a loadable class name.
     */
    private enum ValueType {
        URL,
        INTEGER,
        BEAN,
        STRING,
        SELECTOR,
        UNKNOWN;

        /**
         * Case-insensitive, with spaces turned into underscores, so "url" gives URL; any other
         * text, or a null value (whose NullPointerException is caught), gives UNKNOWN.
         */
        public static ValueType parse(final String value) {
            ValueType result;
            try {
                result = valueOf(value.toUpperCase(Locale.ENGLISH).replaceAll(" ", "_"));
            } catch (final Exception e) {
                result = UNKNOWN;
            }
            return result;
        }
    }

    /**
     * Property type names, matched case-insensitively in convertProperty; unlike ValueType, spaces
     * are not replaced there.
     */
    public enum PropertyType {
        BOOLEAN,
        FLOAT,
        URL,
        STRING,
        PLATFORMCOLOR,
        RECT,
        INTEGER,
        UNKNOWN
    }

    public PKBeanFactory(final ContentProvider contentProvider) {
        this.contentProvider = contentProvider;
        propertyDescriptors = new PropertyDescriptorCache();
        classCache = new ClassLoaderCache();
        objectCache = new ObjectCache();
        beanRegistry = new BeanRegistry();
        beansLoader = new BeansLoader();

        // "clazz" and "len" are the XML attribute names that Simple reads for an element's
        // concrete class and an array's length; AnnotationStrategy wraps this so @Convert
        // converters on the model types also apply.
        final TreeStrategy strategy = new TreeStrategy("clazz", "len");
        serializer = new Persister(new AnnotationStrategy(strategy));
    }
    
    /**
     * Returns null if parsing fails for any reason; the error is only logged.
     */
    public Beans readBeans(final InputStream inputStream) {
        Beans result = null;
        try {
            result = serializer.read(Beans.class, inputStream);
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }
    
    @SuppressWarnings("unchecked")
    public <T> T createBean(final Bean bean) {
        T result = null;

        final Object object = instantiate(bean);
        if (object != null) {
            result = (T) object;
            if (bean.getId() != null) {
                PropertyInjector.get().set(result, "id", bean.getId());
                objectCache.put(bean.getId(), result);    
            }
            applyProperties(bean, result);
        }

        return result;
    }

    /**
     *
     * Tries to find the bean by the given id.
     *
     * @param id bean id
     * @return bean with the given id or null
     */
    public Bean findBean(final String id) {
        // The registry is checked first; otherwise each loaded Beans set is searched in order and
        // the first match wins, and null comes back if none has the id.
        Bean bean = null;
        if (beanRegistry.contains(id)) {
            bean = beanRegistry.get(id);
        }
        
        if (bean == null) {
            for (final Beans beans : beansLoader.load()) {
                bean = beans.getBean(id);
                if (bean != null) {
                    break;
                }
            }
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(final String id) {
        T result;
        if (objectCache.contains(id)) {
            result = (T) objectCache.get(id);
        } else {
            final Bean bean = findBean(id);
            result = getBeanInstance(bean);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBeanInstance(final Bean bean) {
        T result = null;

        if (bean == null) {
            logger.warn("getBeanInstance of null bean");
        } else {
            final String beanId = bean.getId();

            final String idKey = bean.getReferencedBeanId();
            // The cache key prefers the bean's own id and falls back to its referenced id: id "a"
            // gives "a", while no id and referenced id "header" gives "header".
            String cacheId = idKey != null ? idKey : null;
            cacheId = beanId != null ? beanId : cacheId;

            // Only the first definition seen for an id is registered; later ones with the same id
            // do not replace it.
            if (beanId != null && !beanRegistry.contains(beanId)) {
                beanRegistry.put(beanId, bean);
            }

            if (objectCache.contains(cacheId)) {
                result = (T) objectCache.get(cacheId);
            }

            // createBean already caches under the bean id; this also stores the instance under the
            // referenced id when the bean has no id of its own.
            if (result == null) {
                result = createBean(bean);
                if (result != null) {
                    cacheObject(cacheId, result);
                }
            }
        }
        return result;
    }

    private void cacheObject(final String id, final Object result) {
        if (id != null) {
            objectCache.put(id, result);
        }
    }

    /**
     * Returns null on any failure, including exceptions thrown while resolving constructor
     * arguments, such as mixed-type arrays, which the outer catch logs.
     */
    private Object instantiate(final Bean bean) {
        Object result = null;

        try {
            final Class<?> clazz = loadClass(bean.getBeanClass());

            if (clazz != null) {
                try {
                    final List<Object> params = resolveConstructorArgs(bean);
                    
                    // No arguments means the no-arg constructor; otherwise ConstructorUtils
                    // chooses a constructor that fits the runtime types of the resolved arguments.
                    if (!params.isEmpty()) {
                        result = ConstructorUtils.invokeConstructor(clazz, params.toArray(new Object[params.size()]));
                    } else {
                        result = clazz.newInstance();
                    }
                } catch (final InstantiationException e) {
                    logger.error("Error creating object for bean {}: ", bean, e);
                } catch (final NoSuchMethodException e) {
                    logger.error("Error creating object for bean {}: ", bean, e);
                } catch (final InvocationTargetException e) {
                    logger.error("Error creating object for bean {}: ", bean, e);
                } catch (final IllegalAccessException e) {
                    logger.error("Error creating object for bean {}: ", bean, e);
                }
            } else {
                logger.warn("no class for bean {} found", bean);
            }
        } catch (final Exception e) {
            logger.warn("error constructing object for bean {}: {}", bean, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Tries the name as given, then prefixed with PKObject's package. Names that fail both ways
     * are not cached and are tried again on every call.
     */
    private Class<?> loadClass(final String className) {
        Class<?> result = null;
        if (className != null && !classCache.contains(className)) {
            try {
                result = Class.forName(className);
            } catch (final ClassNotFoundException e) {
                logger.warn("couldn't resolve class {}: {}", className, e.getMessage());
                result = loadQualifiedClass(className);
            }
            if (result != null) {
                classCache.put(className, result);
            }
        }
        return classCache.get(className);
    }

    /**
     * A loadable class name wins, so "java.lang.Integer" is used directly; "integer" is not a
     * class and falls through to the keyword INTEGER.
     */
    public ReflectiveFactory getTypeConverter(final String name) {
        ReflectiveFactory result = null;
        if (name != null) {
            result = forClassName(name);
            if (result == null) {
                result = forKeyword(name);
            }
        }
        return result;
    }

    private Class<?> loadQualifiedClass(final String className) {
        // For example "Foo" becomes "de.artifacts.purplekit.Foo", the package of PKObject.
        final String fullQualifiedClassName = String.format("%s.%s", PKObject.class.getPackage().getName(), className);
        Class<?> result = null;
        try {
            result = Class.forName(fullQualifiedClassName);
        } catch (final ClassNotFoundException e) {
            logger.warn("couldn't resolve concatenated class {}: {}", fullQualifiedClassName, e.getMessage());
        }
        return result;
    }

    /**
     * Arguments that resolve to null are still added, so positions keep matching the declared
     * order; no arguments gives an empty list and the no-arg path in instantiate.
     */
    private List<Object> resolveConstructorArgs(final Bean bean) {
        final List<Object> result = new ArrayList<>(5);

        final List<ConstructorArg> constructorArgs = bean.getConstructorArgs();
        if (constructorArgs != null && !constructorArgs.isEmpty()) {
            for (final ConstructorArg arg : constructorArgs) {
                final Object value = resolveConstructorArg(arg);
                if (value == null) {
                    logger.warn("constructor arg {} resolved to null", arg);
                }
                result.add(value);
            }
        }

        return result;
    }

    private Object resolveConstructorArg(final ConstructorArg arg) {
        Object result = null;

        final String ref = arg.getRef();
        final List<Bean> array = arg.getArray();
        final String value = arg.getValue();
        final String type = arg.getType();
        final Bean inlinedBean = arg.getBean();

        // Precedence is ref, then value, then non-empty array, then inline bean; an argument with
        // none of these resolves to null.
        if (ref != null) {
            result = getBean(ref);
        } else if (value != null) {
            result = convertValue(type, value);
        } else if (array != null && !array.isEmpty()) {
            result = createArray(array);
        } else if (inlinedBean != null) {
            result = getBeanInstance(inlinedBean);
        }
        return result;
    }

    private Object convertValue(final String type, final String value) {
        Object result;

        ReflectiveFactory factory;
        // Without a type the value is handed to a String factory; a type that is neither a
        // loadable class nor a known keyword yields a null argument.
        if (type != null) {
            factory = getTypeConverter(type);
        } else  {
            factory = new ReflectiveFactory(String.class);
        }
        result = factory != null ? factory.create(value) : null;

        return result;
    }

    /**
     * Every element must have the same runtime class, which becomes the array's component type:
     * two Foo instances give a Foo[2]. Mixed classes throw IllegalStateException.
     */
    private Object[] createArray(final List<Bean> array) {
        final List<Object> objects = new ArrayList<>();
        for (final Bean b : array) {
            objects.add(getBeanInstance(b));
        }
        Class<?> lastClass = null;
        for (final Object instance : objects) {
            final Class<?> c = instance.getClass();
            if (lastClass == null || lastClass.equals(c)) {
                lastClass = c;
                continue;
            }
            throw new IllegalStateException("array has to have the same types as content");
        }
        return objects.toArray((Object[]) Array.newInstance(objects.get(0).getClass(), objects.size()));
    }

    /**
     * Properties are applied in the order declared, and one that fails is logged and skipped so
     * the others are still set.
     */
    private void applyProperties(final Bean bean, final Object object) {
        if (bean.getProperties() != null) {
            for (final Property property : bean.getProperties()) {
                if (property.getName() == null) {
                    logger.warn("encountered property without name - check your xml... [property={}]", property);
                } else {
                    try {
                        applyProperty(property, object);
                    } catch (final Exception e) {
                        // a property that cannot be applied is skipped
                        logger.warn("couldn't apply property {}: {}", property, e.getMessage(), e);
                    }
                }
            }
        }
    }


    /**
     * A dotted name walks getters first: for "a.b.c" it calls the getter for a, then for b on that
     * result, and sets c on the object reached. A null along the path throws, and applyProperties
     * skips the property. The value is resolved only once a write method exists.
     */
    private void applyProperty(final Property property, Object object) throws com.b.a.IntrospectionException, InvocationTargetException, IllegalAccessException {

        String propertyName = property.getName();
        if (propertyName != null && propertyName.contains(".")) {
            final String[] pathElements = propertyName.split("\\.");
            Class<?> objectClass;
            for (int i = 0; i < pathElements.length - 1; i++) {
                objectClass = object.getClass();
                final String propName = pathElements[i];
                object = propertyDescriptors.get(objectClass, propName).getReadMethod().invoke(object);
            }
            propertyName = pathElements[pathElements.length - 1];
        }

        final Class<?> beanClass = object.getClass();
        final Method writeMethod = propertyDescriptors.get(beanClass, propertyName).getWriteMethod();
        if (writeMethod != null) {
            writeMethod.invoke(object, resolvePropertyValue(property));
        } else {
            logger.warn("no writeMethod found for property {}", property);
        }
    }

    /**
     * Precedence is value, then non-empty array, then ref, then inline bean, then non-empty map,
     * which differs from constructor args, where ref comes first. With none of these the write
     * method receives null.
     */
    private Object resolvePropertyValue(final Property property) {
        Object result = null;

        final String value = property.getValue();
        final String ref = property.getRef();
        final Map<String, Bean> map = property.getMap();
        final Bean inlinedBean = property.getBean();
        final List<Bean> array = property.getArray();

        if (value != null) {
            result = convertProperty(property);
        } else if (array != null && !array.isEmpty()) {
            result = createList(array);
        } else if (ref != null) {
            result = getBean(ref);
        } else if (inlinedBean != null) {
            result = getBeanInstance(inlinedBean);
        } else if (map != null && !map.isEmpty()) {
            result = createMap(map);
        } else {
            logger.warn("property {} has no value, array, bean, map nor ref", property);
        }
        return result;
    }

    /**
     * Number parsing failures propagate as exceptions, and applyProperties then skips the
     * property. A missing or unknown type leaves the raw string, except that a property named
     * "excludeFromPaging" becomes a Boolean.
     */
    private Object convertProperty(final Property property) {
        Object result;

        final String t = property.getType();
        PropertyType type = PropertyType.UNKNOWN;
        if (t != null) {
            try {
                type = PropertyType.valueOf(t.toUpperCase(Locale.ENGLISH));
            } catch (final IllegalArgumentException e) {
                logger.warn("encountered unknown property type {} for property {} ({})", t, property, e.getMessage());
            }
        }

        switch (type) {
            case INTEGER:
                result = Integer.valueOf(property.getValue());
                break;
            case BOOLEAN:
                result = Boolean.valueOf(property.getValue());
                break;
            case FLOAT:
                result = Float.valueOf(property.getValue());
                break;
            case URL:
                result = Uri.parse(property.getValue());
                break;
            case PLATFORMCOLOR:
                result = ColorUtils2.parseColorString(property.getValue());
                break;
            case RECT:
                result = parseRect(property.getValue());
                break;
            default:
                if ("excludeFromPaging".equals(property.getName())) {
                    result = Boolean.valueOf(property.getValue());
                } else {
                    result = property.getValue();
                }
                break;
        }
        return result;
    }

    /**
     * Expects "{x,y,width,height}" and turns width and height into right and bottom:
     * "{10,20,30,40}" gives left 10, top 20, right 40, bottom 60. Only the whole string is
     * trimmed, so spaces after commas, or fewer than four parts, throw. Null gives an empty Rect.
     */
    private Rect parseRect(final String value) {
        final Rect result = new Rect();
        if (value != null) {
            final String v = StringUtils.replaceChars(value, "{}", "").trim();
            final String[] split = v.split(",");
            final int left = Integer.valueOf(split[0]);
            final int top = Integer.valueOf(split[1]);
            final int right = left + Integer.valueOf(split[2]);
            final int bottom = top + Integer.valueOf(split[3]);
            result.set(left, top, right, bottom);
        }
        return result;
    }

    /**
     * Yields a List rather than a typed array. An element with a referenced id is replaced by the
     * definition found for that id, and an id that cannot be found adds null.
     */
    private List<Object> createList(final List<Bean> array) {
        final List<Object> result = new ArrayList<>(array.size());
        for (final Bean b : array) {
            Object o;
            final String idKey = b.getReferencedBeanId();
            if (idKey != null) {
                final Bean found = findBean(idKey);
                o = getBeanInstance(found);
            } else {
                o = getBeanInstance(b);
            }
            result.add(o);
        }
        return result;
    }

    /**
     * Keys are kept as given; each value is the instance built from the entry's bean, or null when
     * the entry has no bean.
     */
    private Map<String, Object> createMap(final Map<String, Bean> map) {
        final Set<Entry<String, Bean>> entries = map.entrySet();
        final Map<String, Object> result = new HashMap<>(map.size());
        if (entries != null && !entries.isEmpty()) {
            for (final Entry<String, Bean> entry : entries) {
                final String key = entry.getKey();
                final Object value = null;
                final Bean bean = entry.getValue();
                Object instance = null;
                if (bean != null) {
                    if (value != null) {
                        instance = getBean(null);
                    } else if (value == null) {
                        instance = getBeanInstance(bean);
                    }
                }
                result.put(key, instance);
            }
        }
        return result;
    }

    /**
     * Tries to get the {@link ReflectiveFactory} by the given full qualified class name value.
     * @param value Value to try to get the {@link ReflectiveFactory} for
     * @return {@link ReflectiveFactory} for the given full qualified class name value, else null
     */
    protected ReflectiveFactory forClassName(final String value) {
        ReflectiveFactory result = null;
        Class<?> type;
        try {
            // A class that cannot be found returns null without logging, leaving the warning to
            // forKeyword.
            type = Class.forName(value);
            result = new ReflectiveFactory(type);
        } catch (final ClassNotFoundException e) {
        }
        return result;
    }

    /**
     * Tries to get the {@link ReflectiveFactory} by the given value keyword
     * @param value Value to try to get the {@link ReflectiveFactory} for
     * @return {@link ReflectiveFactory} for the given keyword, else null
     */
    protected ReflectiveFactory forKeyword(final String value) {
        // BEAN and SELECTOR map to a String factory, so their values stay text; unknown keywords
        // log and return null.
        ReflectiveFactory result = null;
        final ValueType type = ValueType.parse(value);
        switch (type) {
            case URL:
                result = new ReflectiveFactory(Uri.class);
                break;
            case INTEGER:
                result = new ReflectiveFactory(Integer.class);
                break;
            case STRING:
            case BEAN:
            case SELECTOR:
                result = new ReflectiveFactory(String.class);
                break;
            default:
                logger.warn("unknown class {}", value);
                break;
        }
        return result;
    }

}
