/*
 * Exposes VM.JVM_GetClassDeclaredConstructors to native code; it takes a class and a publicOnly
 * flag. In invoke, slot 0 holds the JNIEnv pointer, slot 1 a handle id and slot 2 the flag, and
 * the result comes back as a local handle. invokeDirect gets the class object in slot 0 and the
 * flag in slot 1, and returns the result unwrapped.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassDeclaredConstructors__LZ extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassDeclaredConstructors",
          NativeSignature.create(
              NativeType.OBJECT, // return type
              NativeType.POINTER, // JNIEnv*
              NativeType.OBJECT, // jclass ofClass
              NativeType.BOOLEAN // jboolean publicOnly
              ),
          2,
          true);
    }

    @Override
    public CallableFromNative create() {
      return new VM_JVM_GetClassDeclaredConstructors__LZ();
    }
  }

  private VM_JVM_GetClassDeclaredConstructors__LZ() {}

  @Override
  public CallableFromNative split() {
    // Builds a new Factory and asks it for an instance, so each split yields a separate object.
    return new VM_JVM_GetClassDeclaredConstructors__LZ.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return (long)
        vm.getHandles()
            .createLocal(
                vm.JVM_GetClassDeclaredConstructors(
                    vm.getHandles().get(Math.toIntExact((long) args[1])),
                    (boolean) args[2]));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return vm.JVM_GetClassDeclaredConstructors((StaticObject) args[0], (boolean) args[1]);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
