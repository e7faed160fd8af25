/*
 * Exposes VM.JVM_GetClassModifiers, which returns an int rather than an object, to native code.
 * Both paths poll a safepoint and call the VM with one class. Because the result is a primitive
 * int, invoke returns it directly instead of creating a local handle. invoke reads the class from
 * a handle id in args[1], and invokeDirect takes it as a StaticObject in args[0].
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassModifiers__L extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassModifiers",
          NativeSignature.create(
              NativeType.INT, // return type
              NativeType.POINTER, // JNIEnv*
              NativeType.OBJECT // jclass self
              ),
          1,
          true);
    }

    @Override
    public CallableFromNative create() {
      return new VM_JVM_GetClassModifiers__L();
    }
  }

  private VM_JVM_GetClassModifiers__L() {}

  @Override
  public CallableFromNative split() {
    return new VM_JVM_GetClassModifiers__L.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // No createLocal wrapping here, since the INT return type carries the value itself and not a
    // reference; the handle id in args[1] must still fit in an int.
    return vm.JVM_GetClassModifiers(vm.getHandles().get(Math.toIntExact((long) args[1])));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return vm.JVM_GetClassModifiers((StaticObject) args[0]);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
