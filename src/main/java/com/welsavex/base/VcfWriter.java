/*
 * Static helpers for an Android contacts app, plus an abstract base whose instance members a
 * subclass fills in to create and bind view holders. The reflection helpers work as a set:
 * getGenericSupertype finds how a class declares a generic supertype, resolve replaces that
 * supertype's type variables with the arguments from a concrete type, and getRawType, typeEquals
 * and hasUnresolvableType inspect the results. Other helpers build error messages for a Method and
 * its parameters, check AES key sizes and RSA public exponents, and map permissions to the first
 * SDK level that has them. exportContactsToExcel builds a jxl workbook in memory and copies the
 * finished bytes to a stream.
 */
package com.welsavex.base;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.welsavex.base.net.ApiException;
import com.welsavex.vcard.R;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.rxjava3.disposables.Disposable;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import retrofit2.HttpException;

public abstract class VcfWriter {

    public static UiModeManager uiModeManager;
    public static final Type[] emptyTypes = new Type[0];


    /**
     * Matches by isInstance, so an annotation of the given type or any subtype counts; an empty
     * array gives false.
     */
    public static boolean containsAnnotation(Annotation[] annotations, Class<? extends Annotation> annotationType) {
        for (Annotation annotation : annotations) {
            if (annotationType.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPortrait(final Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns the generic form in which rawType declares toResolve. Example: context
     * ArrayList<String>, rawType ArrayList, toResolve List returns the List<E> entry from
     * ArrayList's generic interfaces, still written in ArrayList's own type variable E. When
     * toResolve equals rawType, the context itself comes back; when no path exists, toResolve is
     * returned unchanged.
     */
    public static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        if (toResolve == rawType) {
            return context;
        }
        // Interfaces are searched only when the target is an interface. A direct match returns
        // that generic interface; otherwise the walk continues through the first interface that
        // extends the target.
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            for (int i = 0, length = interfaces.length; i < length; i++) {
                Class<?> iface = interfaces[i];
                if (iface == toResolve) {
                    return rawType.getGenericInterfaces()[i];
                } else if (toResolve.isAssignableFrom(iface)) {
                    return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], toResolve);
                }
            }
        }
        // The superclass chain is climbed until Object. When a superclass only inherits the
        // target, the search recurses from that superclass's generic form.
        if (!rawType.isInterface()) {
            while (rawType != Object.class) {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == toResolve) {
                    return rawType.getGenericSuperclass();
                } else if (toResolve.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                rawType = rawSupertype;
            }
        }
        return toResolve;
    }

    /**
     * Formats message with args, then appends the declaring class's simple name and the method
     * name on a new line; cause may be null.
     */
    public static IllegalArgumentException methodError(Method method, Exception cause, String message, Object... args) {
        message = String.format(message, args);
        IllegalArgumentException e = new IllegalArgumentException(message + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
        return e;
    }

    /**
     * p is zero-based but shown one-based, so p = 0 adds "(parameter #1)". The suffix is added
     * before formatting, so it passes through String.format along with the message.
     */
    public static IllegalArgumentException parameterError(Method method, int p, String message, Object... args) {
        return methodError(method, null, message + " (parameter #" + (p + 1) + ")", args);
    }

    public static IllegalArgumentException parameterError(Method method, Exception cause, int p, String message, Object... args) {
        return methodError(method, cause, message + " (parameter #" + (p + 1) + ")", args);
    }

    /**
     * The workbook is finished even when failed is already true. Any failure, whether passed in or
     * caught here, ends in a RuntimeException, and a WriteException from finishing is logged
     * first.
     */
    public static void finishWorkbook(WritableWorkbook book, boolean failed) {
        try {
            book.close();
        } catch (WriteException | IOException e) {
            AppLogger.log(e);
            failed = true;
        }
        // Reached with failed true either from the caller or from a close error; a normal close
        // with failed false returns quietly.
        if (failed) {
            throw new RuntimeException("保存成 Excel 出错");
        }
    }

    /**
     * Compares types by structure rather than by which Type implementation was used. Classes use
     * equals, generic arrays recurse on their component types, and wildcards compare both bound
     * arrays. Type variables match when they have the same declaring element and the same name.
     */
    public static boolean typeEquals(Type a, Type b) {
        if (a == b) return true;
        else if (a instanceof Class) return a.equals(b);
        else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) return false;
            ParameterizedType _a = (ParameterizedType) a;
            ParameterizedType _b = (ParameterizedType) b;
            Type ownerA = _a.getOwnerType();
            Type ownerB = _b.getOwnerType();
            // Owners match when both are null, the same object, or equal by equals.
            boolean b_ = ownerA == ownerB || (ownerA != null && ownerA.equals(ownerB));
            // Type arguments are compared with Arrays.equals, so each pair is checked by its own
            // equals rather than by typeEquals.
            return b_ && _a.getRawType().equals(_b.getRawType()) && Arrays.equals(_a.getActualTypeArguments(), _b.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) return false;
            GenericArrayType _a = (GenericArrayType) a;
            GenericArrayType _b = (GenericArrayType) b;
            return typeEquals(_a.getGenericComponentType(), _b.getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) return false;
            WildcardType _a = (WildcardType) a;
            WildcardType _b = (WildcardType) b;
            return Arrays.equals(_a.getUpperBounds(), _b.getUpperBounds()) && Arrays.equals(_a.getLowerBounds(), _b.getLowerBounds());
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) return false;
            TypeVariable<?> _a = (TypeVariable<?>) a;
            TypeVariable<?> _b = (TypeVariable<?>) b;
            return (_a.getGenericDeclaration() == _b.getGenericDeclaration()
                    && _a.getName().equals(_b.getName()));
        } else return false;
    }

    /**
     * Classes print by getName, so nested classes show with '$' and arrays in JVM form such as
     * "[I". Other types use their own toString.
     */
    public static String typeToString(Type type) {
        if (type instanceof Class) {
            return ((Class<?>) type).getName();
        }
        return type.toString();
    }

    /**
     * Rethrows virtual-machine errors, ThreadDeath and linkage errors at once. Any other throwable
     * returns normally so the caller can handle it.
     */
    public static void throwIfFatal(Throwable e) {
        if (e instanceof VirtualMachineError) {
            throw (VirtualMachineError) e;
        }
        if (e instanceof ThreadDeath) {
            throw (ThreadDeath) e;
        }
        if (e instanceof LinkageError) {
            throw (LinkageError) e;
        }
    }

    /**
     * Math.getExponent returns MAX_EXPONENT + 1 for NaN and for both infinities, so only those
     * fail. 1e308 passes; Double.POSITIVE_INFINITY does not.
     */
    public static boolean isFinite(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /**
     * keySize is in bytes: 16 and 32 pass. The message shows bits, so 24 reports "invalid key size
     * 192".
     */
    public static void validateAesKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(
                    String.format(
                            "invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                            keySize * 8));
        }
    }

    /**
     * testBit(0) is the lowest bit, so even exponents fail first. The bound is 1 << 16 = 65536,
     * and the test uses <=, so 65537 passes and 65536 fails.
     */
    public static void validatePublicExponent(BigInteger publicExponent)
            throws GeneralSecurityException {
        if (!publicExponent.testBit(0)) {
            throw new GeneralSecurityException("Public exponent must be odd.");
        }
        if (publicExponent.compareTo(BigInteger.valueOf(1 << 16)) <= 0) {
            throw new GeneralSecurityException("Public exponent must be greater than 65536.");
        }
    }

    /**
     * True when the type holds a type variable or a wildcard anywhere inside a parameterized or
     * array type, e.g. List<T> or Map<String, ?>. Plain classes give false.
     */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            for (Type typeArgument : typeArguments) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable) {
            return true;
        }
        if (type instanceof WildcardType) {
            return true;
        }
        // Null and unknown Type implementations are rejected here; null is reported with the text
        // "null".
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + className);
    }

    /**
     * Replaces CR, LF and CRLF line breaks with a literal backslash-n sequence.
     */
    public static String escapeLineBreaks(String s) {
        // No builder is made until the first CR or LF, so a string without line breaks is returned
        // as the same instance. Example: "a\r\nb\nc" gives a, backslash, n, b, backslash, n, c.
        // The CR writes the escape, and the LF right after it is skipped.
        StringBuilder builder = null;
        char previous = '\0';
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '\r' && ch != '\n') {
                if (builder != null) {
                    builder.append(ch);
                }
            } else {
                if (builder == null) {
                    // The characters before the first break are copied in at once; the doubled
                    // capacity leaves room for two-character escapes.
                    builder = new StringBuilder(s.length() * 2);
                    builder.append(s, 0, i);
                }
                // The LF of a CRLF pair was already escaped with its CR.
                if (ch != '\n' || previous != '\r') {
                    builder.append("\\n");
                }
            }
            previous = ch;
        }
        if (builder == null) {
            return s;
        }
        return builder.toString();
    }

    /**
     * Checks groups from the newest SDK level down. Any permission not listed, including one from
     * before these levels, gets M.
     */
    public static int getMinSdkForPermission(String permission) {
        if (PermissionHelper.areEqual(permission, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            return Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        }
        if (PermissionHelper.areEqual(permission, "android.permission.POST_NOTIFICATIONS")
                || PermissionHelper.areEqual(permission, "android.permission.NEARBY_WIFI_DEVICES")
                || PermissionHelper.areEqual(permission, "android.permission.BODY_SENSORS_BACKGROUND")
                || PermissionHelper.areEqual(permission, "android.permission.READ_MEDIA_IMAGES")
                || PermissionHelper.areEqual(permission, "android.permission.READ_MEDIA_VIDEO")
                || PermissionHelper.areEqual(permission, "android.permission.READ_MEDIA_AUDIO")) {
            return Build.VERSION_CODES.TIRAMISU;
        }
        if (PermissionHelper.areEqual(permission, "android.permission.BLUETOOTH_SCAN")
                || PermissionHelper.areEqual(permission, "android.permission.BLUETOOTH_CONNECT")
                || PermissionHelper.areEqual(permission, "android.permission.BLUETOOTH_ADVERTISE")) {
            return Build.VERSION_CODES.S;
        }
        if (PermissionHelper.areEqual(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")
                || PermissionHelper.areEqual(permission, "android.permission.ACTIVITY_RECOGNITION")
                || PermissionHelper.areEqual(permission, "android.permission.ACCESS_MEDIA_LOCATION")) {
            return Build.VERSION_CODES.Q;
        }
        if (PermissionHelper.areEqual(permission, "android.permission.ACCEPT_HANDOVER")) {
            return Build.VERSION_CODES.P;
        }
        if (PermissionHelper.areEqual(permission, "android.permission.ANSWER_PHONE_CALLS")
                || PermissionHelper.areEqual(permission, "android.permission.READ_PHONE_NUMBERS")) {
            return Build.VERSION_CODES.O;
        }
        return Build.VERSION_CODES.M;
    }

    /**
     * Returns an untyped Pair of a numeric code and a message. ApiException keeps its own code and
     * message. Connection, timeout, unknown-host, HTTP and SSL-handshake failures share one code
     * and a string resource. JSON-parse and end-of-stream failures share another code and
     * resource. Everything else falls through to a fixed code with the exception's own message,
     * which may be null.
     */
    public static Pair getErrorInfo(Throwable e) {
        if (e instanceof ApiException) {
            return new Pair<>(((ApiException) e).code, e.getMessage());
        }
        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException || e instanceof HttpException
                || e instanceof SSLHandshakeException) {
            return new Pair<>(2147483645, AppContext.get().getString(R.string.vv_network_available));
        }
        if (e instanceof JsonParseException || e instanceof EOFException) {
            return new Pair<>(2147483644, AppContext.get().getString(R.string.vv_json_syntax_exception));
        }
        return new Pair<>(2147483646, e.getMessage());
    }

    /**
     * A wildcard argument is replaced by its first upper bound, so for Map<String, ? extends
     * Number> the index 1 gives Number, and for an unbounded ? it gives Object. An index outside
     * the arguments throws with the valid range in the message.
     */
    public static Type getTypeArgument(int index, ParameterizedType type) {
        Type[] typeArguments = type.getActualTypeArguments();
        if (index < 0 || index >= typeArguments.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + typeArguments.length + ") for " + type);
        }
        Type typeArgument = typeArguments[index];
        if (typeArgument instanceof WildcardType) {
            return ((WildcardType) typeArgument).getUpperBounds()[0];
        }
        return typeArgument;
    }

    /**
     * Copies the whole stream into memory in 8192-byte reads. A null stream gives null. An
     * IOException while reading prints the trace and returns null, dropping anything already read.
     */
    public static ByteArrayOutputStream readStream(InputStream is) {
        if (is == null) return null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, len);
            }
            return os;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed on both the success and the failure path; a close error
            // is only printed.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rejects non-Map raw types with an IllegalArgumentException that has no message.
     */
    public static Type getMapValueType(Type mapType, Class<?> mapRawType) {
        if (!Map.class.isAssignableFrom(mapRawType)) {
            throw new IllegalArgumentException();
        }
        // Attempt to find the generic supertype.
        Type supertype = getGenericSupertype(mapType, mapRawType, Map.class);
        // Returns the whole resolved Map supertype, not only its value argument. HashMap<String,
        // Integer> finds Map<K, V> and resolves it to Map<String, Integer>.
        return resolve(mapType, mapRawType, supertype);
    }

    /**
     * Reduces any supported Type to a Class. A type variable becomes Object, a wildcard uses its
     * first upper bound, and null fails with "type == null".
     */
    public static Class<?> getRawType(Type type) {
        Objects.requireNonNull(type, "type == null");
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            if (!(rawType instanceof Class)) {
                throw new IllegalArgumentException();
            }
            return (Class<?>) rawType;
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // No Class exists for a generic array type, so one is built from an empty array of the
            // raw component. Example: List<String>[] becomes List[].class.
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
    }

    /**
     * Replaces type variables in toResolve with the arguments they take in context. Containers are
     * rebuilt only when a part changes, so an unchanged input is returned as the same object.
     * Example: context HashMap<String, Integer> and toResolve V, declared by HashMap, resolve to
     * Integer.
     */
    public static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
        // Only a type variable loops: if it resolves to another variable, that one is resolved in
        // turn. The loop stops when a variable maps to itself, such as one declared by a method or
        // one whose owner is not parameterized.
        while (true) {
            if (toResolve instanceof TypeVariable) {
                TypeVariable<?> typeVariable = (TypeVariable<?>) toResolve;
                Type resolved = toResolve;
                GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
                Class<?> rawType = genericDeclaration instanceof Class<?> ? (Class<?>) genericDeclaration : null;
                if (rawType != null) {
                    Type ownerType = getGenericSupertype(context, contextRawType, rawType);
                    if (ownerType instanceof ParameterizedType) {
                        TypeVariable<?>[] typeVariables = rawType.getTypeParameters();
                        boolean found = false;
                        for (int i = 0, length = typeVariables.length; i < length; i++) {
                            if (typeVariable.equals(typeVariables[i])) {
                                resolved = ((ParameterizedType) ownerType).getActualTypeArguments()[i];
                                found = true;
                                break;
                            }
                        }
                        // The variable's declaring class has it among its parameters, so reaching
                        // here means the declaration and its parameter list disagree.
                        if (!found) {
                            throw new NoSuchElementException();
                        }
                    }
                }
                if (resolved == toResolve) {
                    return resolved;
                }
                toResolve = resolved;
            } else if (toResolve instanceof Class && ((Class<?>) toResolve).isArray()) {
                Class<?> original = (Class<?>) toResolve;
                Type componentType = original.getComponentType();
                Type newComponentType = resolve(context, contextRawType, componentType);
                // The original array type is returned when its component is unchanged; otherwise
                // Gson builds a generic array of the new component.
                return componentType == newComponentType ? original : $Gson$Types.arrayOf(newComponentType);
            } else if (toResolve instanceof GenericArrayType) {
                GenericArrayType original = (GenericArrayType) toResolve;
                Type componentType = original.getGenericComponentType();
                Type newComponentType = resolve(context, contextRawType, componentType);
                return componentType == newComponentType ? original : $Gson$Types.arrayOf(newComponentType);
            } else if (toResolve instanceof ParameterizedType) {
                ParameterizedType original = (ParameterizedType) toResolve;
                Type ownerType = original.getOwnerType();
                Type newOwnerType = resolve(context, contextRawType, ownerType);
                boolean changed = newOwnerType != ownerType;
                Type[] args = original.getActualTypeArguments();
                for (int t = 0, length = args.length; t < length; t++) {
                    Type resolvedTypeArgument = resolve(context, contextRawType, args[t]);
                    if (resolvedTypeArgument != args[t]) {
                        if (!changed) {
                            // The argument array is cloned before the first write, so the array
                            // taken from the original is not changed. A changed owner alone marks
                            // the type as changed, so args is then written without a clone.
                            args = args.clone();
                            changed = true;
                        }
                        args[t] = resolvedTypeArgument;
                    }
                }
                return changed ? $Gson$Types.newParameterizedTypeWithOwner(newOwnerType, original.getRawType(), args) : original;
            } else if (toResolve instanceof WildcardType) {
                WildcardType original = (WildcardType) toResolve;
                toResolve = original;
                Type[] originalLowerBound = original.getLowerBounds();
                Type[] originalUpperBound = original.getUpperBounds();
                // A lower bound is checked first, so ? super T becomes a new supertypeOf wildcard
                // when T resolves. Otherwise an upper bound gives subtypeOf. An unchanged wildcard
                // falls through and is returned as it is.
                if (originalLowerBound.length == 1) {
                    Type lowerBound = resolve(context, contextRawType, originalLowerBound[0]);
                    if (lowerBound != originalLowerBound[0]) {
                        return $Gson$Types.supertypeOf(lowerBound);
                    }
                } else if (originalUpperBound.length == 1) {
                    Type upperBound = resolve(context, contextRawType, originalUpperBound[0]);
                    if (upperBound != originalUpperBound[0]) {
                        return $Gson$Types.subtypeOf(upperBound);
                    }
                }
            }
            return toResolve;
        }
    }

    /**
     * Special permissions get their own levels. SCHEDULE_EXACT_ALARM gives S, and a special
     * permission without its own entry gives ICE_CREAM_SANDWICH.
     */
    public static int getMinSdkForSpecialPermission(String permission) {
        if (isSpecialPermission(permission)) {
            if (PermissionHelper.areEqual(permission, "android.permission.SCHEDULE_EXACT_ALARM")) {
                return Build.VERSION_CODES.S;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                return Build.VERSION_CODES.R;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.REQUEST_INSTALL_PACKAGES")
                    || PermissionHelper.areEqual(permission, "android.permission.PICTURE_IN_PICTURE")) {
                return Build.VERSION_CODES.O;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.SYSTEM_ALERT_WINDOW")
                    || PermissionHelper.areEqual(permission, "android.permission.WRITE_SETTINGS")
                    || PermissionHelper.areEqual(permission, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    || PermissionHelper.areEqual(permission, "android.permission.ACCESS_NOTIFICATION_POLICY")) {
                return Build.VERSION_CODES.M;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.PACKAGE_USAGE_STATS")) {
                return Build.VERSION_CODES.LOLLIPOP;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.NOTIFICATION_SERVICE")) {
                return Build.VERSION_CODES.KITKAT;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                return Build.VERSION_CODES.JELLY_BEAN_MR2;
            }
            if (PermissionHelper.areEqual(permission, "android.permission.BIND_VPN_SERVICE")) {
                return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            }
            return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        }
        // Any permission that isn't special uses the runtime table, with M as its default.
        return getMinSdkForPermission(permission);
    }

    /**
     * Twelve permission names count as special; each is matched through PermissionHelper.areEqual.
     */
    public static boolean isSpecialPermission(String permission) {
        return PermissionHelper.areEqual(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")
                || PermissionHelper.areEqual(permission, "android.permission.REQUEST_INSTALL_PACKAGES")
                || PermissionHelper.areEqual(permission, "android.permission.SYSTEM_ALERT_WINDOW")
                || PermissionHelper.areEqual(permission, "android.permission.WRITE_SETTINGS")
                || PermissionHelper.areEqual(permission, "android.permission.NOTIFICATION_SERVICE")
                || PermissionHelper.areEqual(permission, "android.permission.PACKAGE_USAGE_STATS")
                || PermissionHelper.areEqual(permission, "android.permission.SCHEDULE_EXACT_ALARM")
                || PermissionHelper.areEqual(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
                || PermissionHelper.areEqual(permission, "android.permission.ACCESS_NOTIFICATION_POLICY")
                || PermissionHelper.areEqual(permission, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                || PermissionHelper.areEqual(permission, "android.permission.BIND_VPN_SERVICE")
                || PermissionHelper.areEqual(permission, "android.permission.PICTURE_IN_PICTURE");
    }

    /**
     * Rejects only primitive Class objects such as int.class; boxed classes and all other Type
     * kinds pass.
     */
    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class<?> && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Only the first count entries are checked. A count larger than the array throws
     * ArrayIndexOutOfBoundsException before a null is found.
     */
    public static void checkElementsNotNull(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /**
     * Writes row 0 as six headers: name, phone, email, organization, title and website. Each
     * contact then takes the next row. Any WriteException is logged, and finishWorkbook turns it
     * into a RuntimeException that ends the export. The workbook goes to os only after it is
     * written and closed; os itself is not closed here.
     */
    public static void exportContactsToExcel(List<Contact> contacts, OutputStream os) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int index = 0;

        // The workbook writes into bos rather than os, so a failed export writes nothing to the
        // caller's stream.
        WritableWorkbook book = Workbook.createWorkbook(bos);
        WritableSheet sheet = book.createSheet("Sheet1", 0);
        sheet.getSettings().setDefaultColumnWidth(30);

        WritableFont headerFont = new WritableFont(WritableFont.ARIAL, 16, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

        Context context = AppContext.get();
        // Rows share these two formats, since each new format takes one of the workbook's limited
        // format records.
        WritableCellFormat centreCellFormat = new WritableCellFormat(headerFont);
        WritableCellFormat wrapCellFormat = new WritableCellFormat(headerFont);

        try {
            centreCellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
            wrapCellFormat.setWrap(true);
            wrapCellFormat.setVerticalAlignment(VerticalAlignment.TOP);
            WritableCellFormat headerCellFormat = new WritableCellFormat(headerFont);
            headerCellFormat.setAlignment(Alignment.CENTRE);
            headerCellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

            sheet.addCell(new Label(0, index, context.getString(R.string.name),
                    headerCellFormat));
            sheet.addCell(new Label(1, index, context.getString(R.string.phone_number),
                    headerCellFormat));
            sheet.addCell(new Label(2, index, context.getString(R.string.email),
                    headerCellFormat));
            sheet.addCell(new Label(3, index, context.getString(R.string.organization),
                    headerCellFormat));
            sheet.addCell(new Label(4, index, context.getString(R.string.title),
                    headerCellFormat));
            sheet.addCell(new Label(5, index, context.getString(R.string.website),
                    headerCellFormat));
        } catch (WriteException e) {
            AppLogger.log(e);
            // finishWorkbook with true always throws, so a header failure never reaches the
            // contact rows.
            finishWorkbook(book, true);
        }

        // index starts at 0 on the header row, so the first contact lands in row 1.
        for (Contact contact : contacts) {
            index++;

            String displayName = contact.getCompositeName();
            StringBuilder phones = new StringBuilder();
            List<PhoneNumber> phoneList = contact.getPhoneList();
            for (PhoneNumber phone : phoneList) {
                String number = phone.number;
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Empty numbers are skipped, and each kept number is trimmed and ends with a
                // newline. The last newline is removed below, so two numbers give "111\n222".
                phones.append(number.trim()).append('\n');
            }
            if (phones.length() > 0) {
                phones.deleteCharAt(phones.length() - 1);
            }
            // Wrapping uses the list size, so entries with empty values still count. Two phone
            // entries, one of them empty, turn on wrapping for the row.
            boolean autoWrap = phoneList.size() > 1;

            StringBuilder emails = new StringBuilder();
            List<EmailAddress> emailList = contact.getEmailList();
            for (EmailAddress entry : emailList) {
                String email = entry.address;
                if (TextUtils.isEmpty(email)) {
                    continue;
                }
                emails.append(email.trim()).append('\n');
            }
            if (emails.length() > 0) {
                emails.deleteCharAt(emails.length() - 1);
            }
            if (!autoWrap) {
                autoWrap = emailList.size() > 1;
            }

            Organization organization = contact.getOrganization();
            String company = organization.company;
            String jobTitle = organization.title;

            List<String> websitesList = contact.getWebsitesList();
            // Websites are joined as they are, without trimming or skipping empty entries.
            String websites = TextUtils.join("\n", websitesList);
            if (!autoWrap) {
                autoWrap = websitesList.size() > 1;
            }

            try {
                // A row takes the wrap format or the centred one, so the wrap setting of one row
                // never leaks into another.
                WritableCellFormat cellFormat = autoWrap ? wrapCellFormat : centreCellFormat;

                if (!autoWrap) {
                    // Only non-wrapping rows get the fixed height 502; wrapping rows keep the
                    // sheet's default.
                    sheet.setRowView(index, 502);
                }
                // Empty values leave their cells unset rather than adding empty labels.
                if (!TextUtils.isEmpty(displayName)) {
                    sheet.addCell(new Label(0, index, displayName, cellFormat));
                }
                String phoneText = phones.toString();
                if (!TextUtils.isEmpty(phoneText)) {
                    sheet.addCell(new Label(1, index, phoneText, cellFormat));
                }
                String emailText = emails.toString();
                if (!TextUtils.isEmpty(emailText)) {
                    sheet.addCell(new Label(2, index, emailText, cellFormat));
                }
                if (!TextUtils.isEmpty(company)) {
                    sheet.addCell(new Label(3, index, company, cellFormat));
                }
                if (!TextUtils.isEmpty(jobTitle)) {
                    sheet.addCell(new Label(4, index, jobTitle, cellFormat));
                }
                if (!TextUtils.isEmpty(websites)) {
                    sheet.addCell(new Label(5, index, websites, cellFormat));
                }
            } catch (WriteException e) {
                AppLogger.log(e);
                finishWorkbook(book, true);
            }
        }

        // All cells are written before finishWorkbook closes the workbook. Closing with false
        // throws only if the close itself fails.
        book.write();

        finishWorkbook(book, false);

        // Copies the whole in-memory workbook to the caller's stream in one write.
        os.write(bos.toByteArray());
    }

    /**
     * Default error handling only logs the throwable; subclasses can override it.
     */
    public void onError(Throwable e) {
        AppLogger.log(e);
    }

    /**
     * Receives a Disposable and does nothing with it by default.
     */
    public void onSetup(Disposable d) {

    }

    /**
     * Subclasses create a holder here, and bindViewHolder later fills it with an item.
     */
    public abstract BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindViewHolder(BaseViewHolder holder, Object item);

    /**
     * Returns -1 for every item unless a subclass overrides it.
     */
    public long getStableId(Object item) {
        return -1L;
    }
}
