/*
 * Resolves, once at construction, the guest JDK classes, fields and methods that the VM reaches
 * into directly, and keeps them in final fields so the rest of the VM uses them without a lookup.
 * Each class comes from knownKlass through the context's registries with the null loader. Each
 * member comes from field or method on a class resolved earlier, and any missing entry aborts
 * construction with IllegalStateException. The instance methods use these handles to convert
 * strings and primitive boxes between host and guest, and to build and throw guest exceptions. The
 * remaining methods reach the registries for descriptors and create arrays.
 */
package com.oracle.truffle.espresso.meta;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.PrimitiveKlass;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The classes, fields and methods of the guest class library that the VM itself uses, and the
 * conversions between host and guest values.
 */
public final class Meta {
    /**
     * Source of the registries that knownKlass and loadKlassByDescriptor query. The constructor
     * assigns it first because every knownKlass call reads it.
     */
    private final EspressoContext context;

    public final ObjectKlass java_lang_Object;
    public final ObjectKlass java_lang_String;
    /**
     * value holds the characters as bytes and coder gives their encoding: 0 for one byte per char,
     * 1 for two. toGuestString writes this pair and toHostString reads it back. hash is resolved
     * here but neither conversion touches it.
     */
    public final Field java_lang_String_value;
    public final Field java_lang_String_coder;
    public final Field java_lang_String_hash;
    public final ObjectKlass java_lang_Class;
    public final Field java_lang_Class_classLoader;
    public final Field java_lang_Class_componentType;
    public final Field java_lang_Class_module;
    public final Field java_lang_Class_name;
    public final ObjectKlass java_lang_Cloneable;
    public final ObjectKlass java_io_Serializable;
    /**
     * The two interfaces that every Java array type implements, Cloneable first and Serializable
     * second, in one array shared by reference.
     */
    public final ObjectKlass[] ARRAY_SUPERINTERFACES;
    public final ObjectKlass java_lang_ClassLoader;
    public final Method java_lang_ClassLoader_loadClass;
    public final Field java_lang_ClassLoader_unnamedModule;
    public final Field java_lang_ClassLoader_parent;
    public final ObjectKlass java_lang_Module;
    public final Field java_lang_Module_loader;
    public final ObjectKlass java_lang_System;

    /**
     * One PrimitiveKlass per JavaKind except Object; getPrimitiveKlass maps a kind back to the
     * matching one.
     */
    public final PrimitiveKlass _boolean;
    public final PrimitiveKlass _byte;
    public final PrimitiveKlass _char;
    public final PrimitiveKlass _short;
    public final PrimitiveKlass _int;
    public final PrimitiveKlass _float;
    public final PrimitiveKlass _long;
    public final PrimitiveKlass _double;
    public final PrimitiveKlass _void;

    public final ObjectKlass java_lang_Boolean;
    public final ObjectKlass java_lang_Byte;
    public final ObjectKlass java_lang_Character;
    public final ObjectKlass java_lang_Short;
    public final ObjectKlass java_lang_Integer;
    public final ObjectKlass java_lang_Float;
    public final ObjectKlass java_lang_Long;
    public final ObjectKlass java_lang_Double;
    public final ObjectKlass java_lang_Void;
    public final ObjectKlass java_lang_Number;
    /**
     * The private value fields of the wrapper classes. boxPrimitive writes them and unboxGuest
     * reads them directly, without calling any wrapper method.
     */
    public final Field java_lang_Boolean_value;
    public final Field java_lang_Byte_value;
    public final Field java_lang_Character_value;
    public final Field java_lang_Short_value;
    public final Field java_lang_Integer_value;
    public final Field java_lang_Float_value;
    public final Field java_lang_Long_value;
    public final Field java_lang_Double_value;

    /**
     * Throwable's internals are reached directly through these fields. getMessage and getCause are
     * also resolved, so a guest override can be run through normal dispatch.
     */
    public final ObjectKlass java_lang_Throwable;
    public final Field java_lang_Throwable_detailMessage;
    public final Field java_lang_Throwable_cause;
    public final Field java_lang_Throwable_backtrace;
    public final Field java_lang_Throwable_stackTrace;
    public final Field java_lang_Throwable_depth;
    public final Method java_lang_Throwable_getMessage;
    public final ObjectKlass java_lang_Error;
    public final ObjectKlass java_lang_Exception;
    public final ObjectKlass java_lang_RuntimeException;
    /**
     * Exception classes are resolved up front so the throw helpers can be handed them with no
     * lookup at the throw site, e.g. throwNullPointerException passes
     * java_lang_NullPointerException.
     */
    public final ObjectKlass java_lang_NullPointerException;
    public final ObjectKlass java_lang_ArrayIndexOutOfBoundsException;
    public final ObjectKlass java_lang_ArrayStoreException;
    public final ObjectKlass java_lang_ClassCastException;
    public final ObjectKlass java_lang_NegativeArraySizeException;
    public final ObjectKlass java_lang_ArithmeticException;
    public final ObjectKlass java_lang_IllegalArgumentException;
    public final ObjectKlass java_lang_IllegalStateException;
    public final ObjectKlass java_lang_IllegalMonitorStateException;
    public final ObjectKlass java_lang_InterruptedException;
    public final ObjectKlass java_lang_CloneNotSupportedException;
    public final ObjectKlass java_lang_ClassNotFoundException;
    public final ObjectKlass java_lang_InstantiationException;
    public final ObjectKlass java_lang_SecurityException;
    public final ObjectKlass java_lang_UnsupportedOperationException;
    public final ObjectKlass java_lang_IndexOutOfBoundsException;
    public final ObjectKlass java_lang_LinkageError;
    public final ObjectKlass java_lang_NoClassDefFoundError;
    public final ObjectKlass java_lang_ClassFormatError;
    public final ObjectKlass java_lang_UnsupportedClassVersionError;
    public final ObjectKlass java_lang_ClassCircularityError;
    public final ObjectKlass java_lang_IncompatibleClassChangeError;
    public final ObjectKlass java_lang_NoSuchFieldError;
    public final ObjectKlass java_lang_NoSuchMethodError;
    public final ObjectKlass java_lang_AbstractMethodError;
    public final ObjectKlass java_lang_IllegalAccessError;
    public final ObjectKlass java_lang_InstantiationError;
    public final ObjectKlass java_lang_VerifyError;
    public final ObjectKlass java_lang_UnsatisfiedLinkError;
    public final ObjectKlass java_lang_ExceptionInInitializerError;
    /**
     * Resolved separately because initExceptionWithMessage only looks up the no-argument and
     * String constructors, never the one taking a cause.
     */
    public final Method java_lang_ExceptionInInitializerError_init_Throwable;
    public final ObjectKlass java_lang_BootstrapMethodError;
    public final ObjectKlass java_lang_InternalError;
    public final ObjectKlass java_lang_OutOfMemoryError;
    public final ObjectKlass java_lang_StackOverflowError;
    public final ObjectKlass java_lang_StackTraceElement;

    public final ObjectKlass java_lang_Thread;
    public final ObjectKlass java_lang_ThreadGroup;
    public final ObjectKlass java_lang_ref_Finalizer;
    public final Method java_lang_ref_Finalizer_register;
    public final ObjectKlass java_lang_ref_Reference;

    public final ObjectKlass java_lang_reflect_Field;
    public final Field java_lang_reflect_Field_clazz;
    public final Field java_lang_reflect_Field_name;
    public final Field java_lang_reflect_Field_type;
    public final ObjectKlass java_lang_invoke_MemberName;
    public final Field java_lang_invoke_MemberName_clazz;
    public final Field java_lang_invoke_MemberName_name;
    public final Field java_lang_invoke_MemberName_type;
    public final Field java_lang_invoke_MemberName_flags;
    public final ObjectKlass java_lang_invoke_MethodType;
    public final Field java_lang_invoke_MethodType_rtype;
    public final Field java_lang_invoke_MethodType_ptypes;

    public final ObjectKlass java_lang_Iterable;
    public final Method java_lang_Iterable_iterator;
    public final ObjectKlass java_util_List;
    public final Method java_util_List_size;
    public final Method java_util_List_get;
    public final Method java_util_List_set;
    public final Method java_util_List_add;
    public final Method java_util_List_remove;
    public final ObjectKlass java_util_Iterator;
    public final Method java_util_Iterator_hasNext;
    public final Method java_util_Iterator_next;
    public final ObjectKlass java_util_Map;

    // Interop: the guest types that host values are converted into.
    public final ObjectKlass java_lang_CharSequence;
    public final ObjectKlass java_math_BigInteger;
    public final ObjectKlass java_util_Collection;
    public final ObjectKlass java_util_Set;
    public final ObjectKlass java_util_Date;
    public final ObjectKlass java_util_Optional;
    public final ObjectKlass java_time_LocalDate;
    public final ObjectKlass java_time_LocalTime;
    public final ObjectKlass java_time_LocalDateTime;
    public final ObjectKlass java_time_ZonedDateTime;
    public final ObjectKlass java_time_Instant;
    public final ObjectKlass java_time_Duration;
    public final ObjectKlass java_time_ZoneId;
    /** The VM's guest class standing for foreign exceptions (see src/guest/java). */
    public final ObjectKlass polyglot_ForeignException;

    // Interop: guest objects seen from the host (runtime/dispatch/staticobject).
    public final Method java_lang_Object_toString;
    public final Method java_lang_Throwable_getCause;
    public final ObjectKlass java_util_NoSuchElementException;
    public final Method java_util_Map_size;
    public final Method java_util_Map_get;
    public final Method java_util_Map_put;
    public final Method java_util_Map_remove;
    public final Method java_util_Map_containsKey;
    public final Method java_util_Map_entrySet;
    public final ObjectKlass java_util_Map_Entry;
    public final Method java_util_Map_Entry_getKey;
    public final Method java_util_Map_Entry_getValue;
    public final Method java_util_Map_Entry_setValue;
    public final Field java_time_LocalDate_year;
    public final Field java_time_LocalDate_month;
    public final Field java_time_LocalDate_day;
    public final Field java_time_LocalTime_hour;
    public final Field java_time_LocalTime_minute;
    public final Field java_time_LocalTime_second;
    public final Field java_time_LocalTime_nano;
    public final Field java_time_LocalDateTime_date;
    public final Field java_time_LocalDateTime_time;
    public final Field java_time_ZonedDateTime_dateTime;
    public final Field java_time_ZonedDateTime_zone;
    public final Field java_time_Instant_seconds;
    public final Field java_time_Instant_nanos;
    public final Field java_time_Duration_seconds;
    public final Field java_time_Duration_nanos;
    public final Method java_time_ZoneId_getId;
    public final Method java_util_Date_getTime;

    public Meta(EspressoContext context) {
        this.context = context;
        java_lang_Object = knownKlass("java/lang/Object");
        java_lang_String = knownKlass("java/lang/String");
        // Each lookup matches name and descriptor together. If the guest library declared value as
        // char[] ("[C") instead of byte[] ("[B"), field would throw and construction would stop.
        java_lang_String_value = field(java_lang_String, "value", "[B");
        java_lang_String_coder = field(java_lang_String, "coder", "B");
        java_lang_String_hash = field(java_lang_String, "hash", "I");
        java_lang_Class = knownKlass("java/lang/Class");
        java_lang_Class_classLoader = field(java_lang_Class, "classLoader", "Ljava/lang/ClassLoader;");
        java_lang_Class_componentType = field(java_lang_Class, "componentType", "Ljava/lang/Class;");
        java_lang_Class_module = field(java_lang_Class, "module", "Ljava/lang/Module;");
        java_lang_Class_name = field(java_lang_Class, "name", "Ljava/lang/String;");
        java_lang_Cloneable = knownKlass("java/lang/Cloneable");
        java_io_Serializable = knownKlass("java/io/Serializable");
        // Built only after both interfaces are assigned. The compiler rejects reading a blank
        // final field before it is assigned, so this line cannot move above them.
        ARRAY_SUPERINTERFACES = new ObjectKlass[]{java_lang_Cloneable, java_io_Serializable};
        java_lang_ClassLoader = knownKlass("java/lang/ClassLoader");
        java_lang_ClassLoader_loadClass = method(java_lang_ClassLoader, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
        java_lang_ClassLoader_unnamedModule = field(java_lang_ClassLoader, "unnamedModule", "Ljava/lang/Module;");
        java_lang_ClassLoader_parent = field(java_lang_ClassLoader, "parent", "Ljava/lang/ClassLoader;");
        java_lang_Module = knownKlass("java/lang/Module");
        java_lang_Module_loader = field(java_lang_Module, "loader", "Ljava/lang/ClassLoader;");
        java_lang_System = knownKlass("java/lang/System");

        // Primitive classes are not loaded from the class library; they are created directly from
        // a JavaKind. _byte must exist before toGuestString runs, since it derives the byte[]
        // class from _byte.
        _boolean = new PrimitiveKlass(context, JavaKind.Boolean);
        _byte = new PrimitiveKlass(context, JavaKind.Byte);
        _char = new PrimitiveKlass(context, JavaKind.Char);
        _short = new PrimitiveKlass(context, JavaKind.Short);
        _int = new PrimitiveKlass(context, JavaKind.Int);
        _float = new PrimitiveKlass(context, JavaKind.Float);
        _long = new PrimitiveKlass(context, JavaKind.Long);
        _double = new PrimitiveKlass(context, JavaKind.Double);
        _void = new PrimitiveKlass(context, JavaKind.Void);

        java_lang_Boolean = knownKlass("java/lang/Boolean");
        java_lang_Byte = knownKlass("java/lang/Byte");
        java_lang_Character = knownKlass("java/lang/Character");
        java_lang_Short = knownKlass("java/lang/Short");
        java_lang_Integer = knownKlass("java/lang/Integer");
        java_lang_Float = knownKlass("java/lang/Float");
        java_lang_Long = knownKlass("java/lang/Long");
        java_lang_Double = knownKlass("java/lang/Double");
        java_lang_Void = knownKlass("java/lang/Void");
        java_lang_Number = knownKlass("java/lang/Number");
        // The descriptor letters here are JavaKind's type chars for the matching kinds, e.g.
        // Long's value is "J" and Boolean's is "Z".
        java_lang_Boolean_value = field(java_lang_Boolean, "value", "Z");
        java_lang_Byte_value = field(java_lang_Byte, "value", "B");
        java_lang_Character_value = field(java_lang_Character, "value", "C");
        java_lang_Short_value = field(java_lang_Short, "value", "S");
        java_lang_Integer_value = field(java_lang_Integer, "value", "I");
        java_lang_Float_value = field(java_lang_Float, "value", "F");
        java_lang_Long_value = field(java_lang_Long, "value", "J");
        java_lang_Double_value = field(java_lang_Double, "value", "D");

        java_lang_Throwable = knownKlass("java/lang/Throwable");
        java_lang_Throwable_detailMessage = field(java_lang_Throwable, "detailMessage", "Ljava/lang/String;");
        java_lang_Throwable_cause = field(java_lang_Throwable, "cause", "Ljava/lang/Throwable;");
        java_lang_Throwable_backtrace = field(java_lang_Throwable, "backtrace", "Ljava/lang/Object;");
        java_lang_Throwable_stackTrace = field(java_lang_Throwable, "stackTrace", "[Ljava/lang/StackTraceElement;");
        java_lang_Throwable_depth = field(java_lang_Throwable, "depth", "I");
        java_lang_Throwable_getMessage = method(java_lang_Throwable, "getMessage", "()Ljava/lang/String;");
        java_lang_Error = knownKlass("java/lang/Error");
        java_lang_Exception = knownKlass("java/lang/Exception");
        java_lang_RuntimeException = knownKlass("java/lang/RuntimeException");
        java_lang_NullPointerException = knownKlass("java/lang/NullPointerException");
        java_lang_ArrayIndexOutOfBoundsException = knownKlass("java/lang/ArrayIndexOutOfBoundsException");
        java_lang_ArrayStoreException = knownKlass("java/lang/ArrayStoreException");
        java_lang_ClassCastException = knownKlass("java/lang/ClassCastException");
        java_lang_NegativeArraySizeException = knownKlass("java/lang/NegativeArraySizeException");
        java_lang_ArithmeticException = knownKlass("java/lang/ArithmeticException");
        java_lang_IllegalArgumentException = knownKlass("java/lang/IllegalArgumentException");
        java_lang_IllegalStateException = knownKlass("java/lang/IllegalStateException");
        java_lang_IllegalMonitorStateException = knownKlass("java/lang/IllegalMonitorStateException");
        java_lang_InterruptedException = knownKlass("java/lang/InterruptedException");
        java_lang_CloneNotSupportedException = knownKlass("java/lang/CloneNotSupportedException");
        java_lang_ClassNotFoundException = knownKlass("java/lang/ClassNotFoundException");
        java_lang_InstantiationException = knownKlass("java/lang/InstantiationException");
        java_lang_SecurityException = knownKlass("java/lang/SecurityException");
        java_lang_UnsupportedOperationException = knownKlass("java/lang/UnsupportedOperationException");
        java_lang_IndexOutOfBoundsException = knownKlass("java/lang/IndexOutOfBoundsException");
        java_lang_LinkageError = knownKlass("java/lang/LinkageError");
        java_lang_NoClassDefFoundError = knownKlass("java/lang/NoClassDefFoundError");
        java_lang_ClassFormatError = knownKlass("java/lang/ClassFormatError");
        java_lang_UnsupportedClassVersionError = knownKlass("java/lang/UnsupportedClassVersionError");
        java_lang_ClassCircularityError = knownKlass("java/lang/ClassCircularityError");
        java_lang_IncompatibleClassChangeError = knownKlass("java/lang/IncompatibleClassChangeError");
        java_lang_NoSuchFieldError = knownKlass("java/lang/NoSuchFieldError");
        java_lang_NoSuchMethodError = knownKlass("java/lang/NoSuchMethodError");
        java_lang_AbstractMethodError = knownKlass("java/lang/AbstractMethodError");
        java_lang_IllegalAccessError = knownKlass("java/lang/IllegalAccessError");
        java_lang_InstantiationError = knownKlass("java/lang/InstantiationError");
        java_lang_VerifyError = knownKlass("java/lang/VerifyError");
        java_lang_UnsatisfiedLinkError = knownKlass("java/lang/UnsatisfiedLinkError");
        java_lang_ExceptionInInitializerError = knownKlass("java/lang/ExceptionInInitializerError");
        // "<init>" is the JVM name of a constructor. The descriptor selects the overload with one
        // Throwable parameter and a void result.
        java_lang_ExceptionInInitializerError_init_Throwable = method(java_lang_ExceptionInInitializerError, "<init>", "(Ljava/lang/Throwable;)V");
        java_lang_BootstrapMethodError = knownKlass("java/lang/BootstrapMethodError");
        java_lang_InternalError = knownKlass("java/lang/InternalError");
        java_lang_OutOfMemoryError = knownKlass("java/lang/OutOfMemoryError");
        java_lang_StackOverflowError = knownKlass("java/lang/StackOverflowError");
        java_lang_StackTraceElement = knownKlass("java/lang/StackTraceElement");

        java_lang_Thread = knownKlass("java/lang/Thread");
        java_lang_ThreadGroup = knownKlass("java/lang/ThreadGroup");
        java_lang_ref_Finalizer = knownKlass("java/lang/ref/Finalizer");
        java_lang_ref_Finalizer_register = method(java_lang_ref_Finalizer, "register", "(Ljava/lang/Object;)V");
        java_lang_ref_Reference = knownKlass("java/lang/ref/Reference");

        java_lang_reflect_Field = knownKlass("java/lang/reflect/Field");
        java_lang_reflect_Field_clazz = field(java_lang_reflect_Field, "clazz", "Ljava/lang/Class;");
        java_lang_reflect_Field_name = field(java_lang_reflect_Field, "name", "Ljava/lang/String;");
        java_lang_reflect_Field_type = field(java_lang_reflect_Field, "type", "Ljava/lang/Class;");
        java_lang_invoke_MemberName = knownKlass("java/lang/invoke/MemberName");
        java_lang_invoke_MemberName_clazz = field(java_lang_invoke_MemberName, "clazz", "Ljava/lang/Class;");
        java_lang_invoke_MemberName_name = field(java_lang_invoke_MemberName, "name", "Ljava/lang/String;");
        java_lang_invoke_MemberName_type = field(java_lang_invoke_MemberName, "type", "Ljava/lang/Object;");
        java_lang_invoke_MemberName_flags = field(java_lang_invoke_MemberName, "flags", "I");
        java_lang_invoke_MethodType = knownKlass("java/lang/invoke/MethodType");
        java_lang_invoke_MethodType_rtype = field(java_lang_invoke_MethodType, "rtype", "Ljava/lang/Class;");
        // ptypes is an array of Class, hence the "[" prefix that JavaKind.fromDescriptor maps to
        // Object.
        java_lang_invoke_MethodType_ptypes = field(java_lang_invoke_MethodType, "ptypes", "[Ljava/lang/Class;");

        java_lang_Iterable = knownKlass("java/lang/Iterable");
        java_lang_Iterable_iterator = method(java_lang_Iterable, "iterator", "()Ljava/util/Iterator;");
        java_util_List = knownKlass("java/util/List");
        java_util_List_size = method(java_util_List, "size", "()I");
        java_util_List_get = method(java_util_List, "get", "(I)Ljava/lang/Object;");
        java_util_List_set = method(java_util_List, "set", "(ILjava/lang/Object;)Ljava/lang/Object;");
        java_util_List_add = method(java_util_List, "add", "(Ljava/lang/Object;)Z");
        java_util_List_remove = method(java_util_List, "remove", "(I)Ljava/lang/Object;");
        java_util_Iterator = knownKlass("java/util/Iterator");
        java_util_Iterator_hasNext = method(java_util_Iterator, "hasNext", "()Z");
        java_util_Iterator_next = method(java_util_Iterator, "next", "()Ljava/lang/Object;");
        java_util_Map = knownKlass("java/util/Map");

        // The guest types that host interop values are converted into, resolved as classes only.
        // Their members needed for the reverse direction follow below.
        java_lang_CharSequence = knownKlass("java/lang/CharSequence");
        java_math_BigInteger = knownKlass("java/math/BigInteger");
        java_util_Collection = knownKlass("java/util/Collection");
        java_util_Set = knownKlass("java/util/Set");
        java_util_Date = knownKlass("java/util/Date");
        java_util_Optional = knownKlass("java/util/Optional");
        java_time_LocalDate = knownKlass("java/time/LocalDate");
        java_time_LocalTime = knownKlass("java/time/LocalTime");
        java_time_LocalDateTime = knownKlass("java/time/LocalDateTime");
        java_time_ZonedDateTime = knownKlass("java/time/ZonedDateTime");
        java_time_Instant = knownKlass("java/time/Instant");
        java_time_Duration = knownKlass("java/time/Duration");
        java_time_ZoneId = knownKlass("java/time/ZoneId");
        polyglot_ForeignException = knownKlass("com/oracle/truffle/espresso/polyglot/ForeignException");

        // Each member line reads a class field assigned earlier in this constructor, e.g.
        // java_util_Map at the line above its methods. Reordering so that a read comes first would
        // not compile, because these fields are blank finals.
        java_lang_Object_toString = method(java_lang_Object, "toString", "()Ljava/lang/String;");
        java_lang_Throwable_getCause = method(java_lang_Throwable, "getCause", "()Ljava/lang/Throwable;");
        java_util_NoSuchElementException = knownKlass("java/util/NoSuchElementException");
        java_util_Map_size = method(java_util_Map, "size", "()I");
        java_util_Map_get = method(java_util_Map, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
        java_util_Map_put = method(java_util_Map, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
        java_util_Map_remove = method(java_util_Map, "remove", "(Ljava/lang/Object;)Ljava/lang/Object;");
        java_util_Map_containsKey = method(java_util_Map, "containsKey", "(Ljava/lang/Object;)Z");
        java_util_Map_entrySet = method(java_util_Map, "entrySet", "()Ljava/util/Set;");
        // The JVM name of a nested type joins outer and inner with '$', so Map.Entry is
        // "java/util/Map$Entry".
        java_util_Map_Entry = knownKlass("java/util/Map$Entry");
        java_util_Map_Entry_getKey = method(java_util_Map_Entry, "getKey", "()Ljava/lang/Object;");
        java_util_Map_Entry_getValue = method(java_util_Map_Entry, "getValue", "()Ljava/lang/Object;");
        java_util_Map_Entry_setValue = method(java_util_Map_Entry, "setValue", "(Ljava/lang/Object;)Ljava/lang/Object;");
        // The descriptors follow the storage widths of the guest library: year as int, month and
        // day as short ("S"), the time parts as byte ("B"). A library that stores them otherwise
        // fails construction here.
        java_time_LocalDate_year = field(java_time_LocalDate, "year", "I");
        java_time_LocalDate_month = field(java_time_LocalDate, "month", "S");
        java_time_LocalDate_day = field(java_time_LocalDate, "day", "S");
        java_time_LocalTime_hour = field(java_time_LocalTime, "hour", "B");
        java_time_LocalTime_minute = field(java_time_LocalTime, "minute", "B");
        java_time_LocalTime_second = field(java_time_LocalTime, "second", "B");
        java_time_LocalTime_nano = field(java_time_LocalTime, "nano", "I");
        java_time_LocalDateTime_date = field(java_time_LocalDateTime, "date", "Ljava/time/LocalDate;");
        java_time_LocalDateTime_time = field(java_time_LocalDateTime, "time", "Ljava/time/LocalTime;");
        java_time_ZonedDateTime_dateTime = field(java_time_ZonedDateTime, "dateTime", "Ljava/time/LocalDateTime;");
        java_time_ZonedDateTime_zone = field(java_time_ZonedDateTime, "zone", "Ljava/time/ZoneId;");
        java_time_Instant_seconds = field(java_time_Instant, "seconds", "J");
        java_time_Instant_nanos = field(java_time_Instant, "nanos", "I");
        java_time_Duration_seconds = field(java_time_Duration, "seconds", "J");
        java_time_Duration_nanos = field(java_time_Duration, "nanos", "I");
        java_time_ZoneId_getId = method(java_time_ZoneId, "getId", "()Ljava/lang/String;");
        java_util_Date_getTime = method(java_util_Date, "getTime", "()J");
    }

    public EspressoContext getContext() {
        return context;
    }

    /** A class of the JDK that the VM cannot run without. */
    public ObjectKlass knownKlass(String name) {
        // StaticObject.NULL as the loader asks for the class as the boot loader sees it. A null
        // result is turned into an IllegalStateException naming the class. The cast to ObjectKlass
        // assumes the name denotes an ordinary class or interface.
        Klass k = context.getRegistries().loadKlass(name, StaticObject.NULL);
        if (k == null) {
            throw new IllegalStateException("The guest class library lacks " + name);
        }
        return (ObjectKlass) k;
    }

    private static Field field(ObjectKlass klass, String name, String type) {
        // field and method are private and, in this class, called only from the constructor. Each
        // turns a failed lookup into an IllegalStateException naming the class and member.
        Field f = klass.lookupField(name, type);
        if (f == null) {
            throw new IllegalStateException("Missing field " + klass.getName() + "." + name);
        }
        return f;
    }

    private static Method method(ObjectKlass klass, String name, String descriptor) {
        Method m = klass.lookupMethod(name, descriptor);
        if (m == null) {
            // The message appends the descriptor right after the name, e.g. "size()I", so
            // overloads can be told apart.
            throw new IllegalStateException("Missing method " + klass.getName() + "." + name + descriptor);
        }
        return m;
    }

    public PrimitiveKlass getPrimitiveKlass(JavaKind kind) {
        // Object has no primitive class, so its kind reaches the default and gives null.
        switch (kind) {
            case Boolean:
                return _boolean;
            case Byte:
                return _byte;
            case Char:
                return _char;
            case Short:
                return _short;
            case Int:
                return _int;
            case Float:
                return _float;
            case Long:
                return _long;
            case Double:
                return _double;
            case Void:
                return _void;
            default:
                return null;
        }
    }

    // Guest strings

    /** A new guest String with the characters of {@code hostString} (null gives the guest null). */
    @TruffleBoundary
    public StaticObject toGuestString(String hostString) {
        // A host null becomes the guest null object, not a Java null.
        if (hostString == null) {
            return StaticObject.NULL;
        }
        boolean latin1 = true;
        for (int i = 0; i < hostString.length(); i++) {
            if (hostString.charAt(i) > 0xFF) {
                latin1 = false;
                break;
            }
        }
        byte[] value;
        if (latin1) {
            value = new byte[hostString.length()];
            for (int i = 0; i < value.length; i++) {
                // The cast keeps the low 8 bits, which loses nothing because the first pass proved
                // every char is at most 0xFF.
                value[i] = (byte) hostString.charAt(i);
            }
        } else {
            // UTF16 in the guest's (little-endian) byte order.
            value = new byte[hostString.length() * 2];
            for (int i = 0; i < hostString.length(); i++) {
                char c = hostString.charAt(i);
                value[2 * i] = (byte) c;
                value[2 * i + 1] = (byte) (c >> 8);
            }
        }
        // No String constructor is invoked. Only value and coder are written, with coder 0 for one
        // byte per char and 1 for two, matching the branch taken above.
        StaticObject s = java_lang_String.allocateInstance();
        java_lang_String_value.setObject(s, StaticObject.createArray(_byte.array(), value));
        java_lang_String_coder.setByte(s, latin1 ? (byte) 0 : (byte) 1);
        return s;
    }

    /** The host String with the characters of a guest String, or null for the guest null. */
    @TruffleBoundary
    public String toHostString(StaticObject guestString) {
        // Guest null gives host null, the inverse of toGuestString.
        if (StaticObject.isNull(guestString)) {
            return null;
        }
        StaticObject valueArray = java_lang_String_value.getObject(guestString);
        byte[] value = valueArray.unwrap();
        // Coder 0 means one byte per char. Masking with 0xFF stops sign extension, so byte 0xE9
        // (which Java reads as -23) becomes char 0xE9, not 0xFFE9.
        if (java_lang_String_coder.getByte(guestString) == 0) {
            char[] chars = new char[value.length];
            for (int i = 0; i < value.length; i++) {
                chars[i] = (char) (value[i] & 0xFF);
            }
            return new String(chars);
        }
        // Two bytes per char. The integer division drops an odd trailing byte, e.g. 5 bytes give 2
        // chars.
        char[] chars = new char[value.length / 2];
        for (int i = 0; i < chars.length; i++) {
            // Each byte is masked before combining, so bytes 0xAC then 0x20 give (0xAC | 0x2000) =
            // 0x20AC with no sign bits leaking into the high half.
            chars[i] = (char) ((value[2 * i] & 0xFF) | ((value[2 * i + 1] & 0xFF) << 8));
        }
        return new String(chars);
    }

    // Boxing

    /** The guest box of a host primitive box ({@code Integer} gives a guest {@code java.lang.Integer}). */
    @TruffleBoundary
    public StaticObject boxPrimitive(Object hostBox) {
        StaticObject box;
        // Dispatch is on the host wrapper type, with Integer tested first. A null, or anything
        // that is not one of the eight wrappers, reaches the last branch and throws
        // IllegalArgumentException.
        if (hostBox instanceof Integer) {
            box = java_lang_Integer.allocateInstance();
            // The host wrapper is auto-unboxed to the primitive that the guest value field's
            // setter takes, e.g. Integer 7 is stored as int 7.
            java_lang_Integer_value.setInt(box, (Integer) hostBox);
        } else if (hostBox instanceof Boolean) {
            box = java_lang_Boolean.allocateInstance();
            java_lang_Boolean_value.setBoolean(box, (Boolean) hostBox);
        } else if (hostBox instanceof Byte) {
            box = java_lang_Byte.allocateInstance();
            java_lang_Byte_value.setByte(box, (Byte) hostBox);
        } else if (hostBox instanceof Character) {
            box = java_lang_Character.allocateInstance();
            java_lang_Character_value.setChar(box, (Character) hostBox);
        } else if (hostBox instanceof Short) {
            box = java_lang_Short.allocateInstance();
            java_lang_Short_value.setShort(box, (Short) hostBox);
        } else if (hostBox instanceof Float) {
            box = java_lang_Float.allocateInstance();
            java_lang_Float_value.setFloat(box, (Float) hostBox);
        } else if (hostBox instanceof Long) {
            box = java_lang_Long.allocateInstance();
            java_lang_Long_value.setLong(box, (Long) hostBox);
        } else if (hostBox instanceof Double) {
            box = java_lang_Double.allocateInstance();
            java_lang_Double_value.setDouble(box, (Double) hostBox);
        } else {
            throw new IllegalArgumentException("not a primitive box: " + hostBox);
        }
        return box;
    }

    /** The host box of a guest box, or null if {@code guestBox} is no primitive box. */
    public Object unboxGuest(StaticObject guestBox) {
        // Guest null and foreign objects are not unboxed. Both give null, as does any class other
        // than the eight wrappers, so a null result means "not a box".
        if (StaticObject.isNull(guestBox) || guestBox.isForeignObject()) {
            return null;
        }
        Klass k = guestBox.getKlass();
        // Klass identity suffices because the JDK wrapper classes are final, so no subclass can
        // carry the value field under another class. Each getter's primitive is auto-boxed into
        // the matching host wrapper, e.g. int 7 into Integer 7.
        if (k == java_lang_Integer) {
            return java_lang_Integer_value.getInt(guestBox);
        } else if (k == java_lang_Boolean) {
            return java_lang_Boolean_value.getBoolean(guestBox);
        } else if (k == java_lang_Byte) {
            return java_lang_Byte_value.getByte(guestBox);
        } else if (k == java_lang_Character) {
            return java_lang_Character_value.getChar(guestBox);
        } else if (k == java_lang_Short) {
            return java_lang_Short_value.getShort(guestBox);
        } else if (k == java_lang_Float) {
            return java_lang_Float_value.getFloat(guestBox);
        } else if (k == java_lang_Long) {
            return java_lang_Long_value.getLong(guestBox);
        } else if (k == java_lang_Double) {
            return java_lang_Double_value.getDouble(guestBox);
        }
        return null;
    }

    // Guest exceptions

    /** Creates a guest exception of class {@code klass} through its (String) constructor. */
    @TruffleBoundary
    public StaticObject initExceptionWithMessage(ObjectKlass klass, String message) {
        // safeInitialize, then allocateInstance, then the constructor call: initialization always
        // comes before any instance of klass exists.
        klass.safeInitialize();
        StaticObject ex = klass.allocateInstance();
        // A null message selects the no-argument constructor. Any other message selects the String
        // constructor, with the message converted by toGuestString. Both are found with
        // lookupDeclaredMethod on klass by name and descriptor.
        if (message == null) {
            klass.lookupDeclaredMethod("<init>", "()V").invokeWithReceiver(ex);
        } else {
            klass.lookupDeclaredMethod("<init>", "(Ljava/lang/String;)V").invokeWithReceiver(ex, toGuestString(message));
        }
        return ex;
    }

    /** Throws a new guest exception of class {@code klass} with {@code message}. */
    @TruffleBoundary
    public EspressoException throwExceptionWithMessage(ObjectKlass klass, String message) {
        // The method always throws, so its return value is never produced. The return type lets
        // callers write throw meta.throwExceptionWithMessage(...), so the compiler sees the path
        // end there.
        throw EspressoException.wrap(initExceptionWithMessage(klass, message));
    }

    @TruffleBoundary
    public EspressoException throwExceptionWithMessage(ObjectKlass klass, StaticObject message) {
        // The guest message is converted to a host string here and back to a guest string in
        // initExceptionWithMessage. A guest null becomes host null and so selects the no-argument
        // constructor.
        throw EspressoException.wrap(initExceptionWithMessage(klass, toHostString(message)));
    }

    /** Throws a new guest exception of class {@code klass}, with no message. */
    @TruffleBoundary
    public EspressoException throwException(ObjectKlass klass) {
        // Passing null as the message selects the no-argument constructor.
        throw EspressoException.wrap(initExceptionWithMessage(klass, null));
    }

    /** Throws the guest exception {@code exception}. */
    public EspressoException throwException(StaticObject exception) {
        // Wraps an exception object that already exists; nothing is initialized or constructed.
        throw EspressoException.wrap(exception);
    }

    public EspressoException throwNullPointerException() {
        // The inner call always throws. The outer throw is there only so this method compiles with
        // its EspressoException return type.
        throw throwException(java_lang_NullPointerException);
    }

    /** The guest class of a host-side descriptor, loaded by the boot loader. */
    public Klass loadKlassByDescriptor(String descriptor) {
        // The third argument is passed as null here; the loader is StaticObject.NULL, as in
        // knownKlass.
        return context.getRegistries().loadKlassByDescriptor(descriptor, StaticObject.NULL, null);
    }

    /** A new guest array of class {@code klass} over a host array. */
    public StaticObject createArray(ArrayKlass klass, Object hostArray) {
        // Delegates to StaticObject.createArray with the same arguments. toGuestString uses that
        // factory directly, pairing a host byte[] with _byte.array().
        return StaticObject.createArray(klass, hostArray);
    }
}
