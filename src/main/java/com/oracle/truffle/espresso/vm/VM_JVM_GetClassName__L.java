/*
 * Makes VM.JVM_GetClassName callable from native code with one class argument. The native path
 * resolves the handle id in args[1] to an object, calls the VM, and returns a new local handle id
 * as a long. The direct path passes the StaticObject in args[0] and returns the VM result as is.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassName__L extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassName",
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
      return new VM_JVM_GetClassName__L();
    }
  }

  private VM_JVM_GetClassName__L() {}

  @Override
  public CallableFromNative split() {
    // Creates an independent instance through a new Factory, as create does.
    return new VM_JVM_GetClassName__L.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return (long)
        vm.getHandles()
            .createLocal(
                vm.JVM_GetClassName(vm.getHandles().get(Math.toIntExact((long) args[1]))));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // args[0] holds the class here because the direct path has no JNIEnv slot.
    return vm.JVM_GetClassName((StaticObject) args[0]);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
