/*
 * Bridges JVM_GetClassSignature between native callers and VM.JVM_GetClassSignature for one class
 * argument. invoke turns the long handle id in args[1] into the class, then wraps the VM's answer
 * in a local handle whose id is returned as a long. invokeDirect uses the StaticObject at args[0]
 * and returns the answer unwrapped.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassSignature__L extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassSignature",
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
      return new VM_JVM_GetClassSignature__L();
    }
  }

  private VM_JVM_GetClassSignature__L() {}

  @Override
  public CallableFromNative split() {
    return new VM_JVM_GetClassSignature__L.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return (long)
        vm.getHandles()
            .createLocal(
                vm.JVM_GetClassSignature(vm.getHandles().get(Math.toIntExact((long) args[1]))));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // The direct call returns whatever VM.JVM_GetClassSignature produces, with no handle created.
    return vm.JVM_GetClassSignature((StaticObject) args[0]);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
