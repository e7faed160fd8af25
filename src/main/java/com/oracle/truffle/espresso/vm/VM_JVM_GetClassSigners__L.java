/*
 * Exposes VM.JVM_GetClassSigners to native code. Unlike the one-argument bridges that pass only
 * the class, it also passes the current EspressoContext, which both paths obtain from
 * getContext(). invoke resolves the class from the handle id in args[1] and returns the result as
 * a local handle. invokeDirect takes the class from args[0] and returns the result directly.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassSigners__L extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassSigners",
          NativeSignature.create(
              NativeType.OBJECT, // return type
              NativeType.POINTER, // JNIEnv*
              NativeType.OBJECT // jclass self
              ),
          1,
          true);
    }

    @Override
    public CallableFromNative create() {
      return new VM_JVM_GetClassSigners__L();
    }
  }

  private VM_JVM_GetClassSigners__L() {}

  @Override
  public CallableFromNative split() {
    return new VM_JVM_GetClassSigners__L.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // Handle ids arrive as longs and are narrowed with toIntExact; for example, 7L becomes index
    // 7, and 2147483648L throws ArithmeticException.
    StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
    // The context is fetched on each call and handed to the VM method together with the class.
    EspressoContext context = getContext();
    return (long) vm.getHandles().createLocal(vm.JVM_GetClassSigners(arg0, context));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // The direct path has no JNIEnv slot, so the class sits at index 0.
    StaticObject arg0 = (StaticObject) args[0];
    EspressoContext context = getContext();
    return vm.JVM_GetClassSigners(arg0, context);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
