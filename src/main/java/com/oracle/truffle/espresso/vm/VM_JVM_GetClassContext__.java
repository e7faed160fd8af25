/*
 * Exposes VM.JVM_GetClassContext as a native-callable entry whose only native parameter is the
 * JNIEnv pointer. Factory records the name and signature and builds instances. invoke wraps the
 * result in a local handle for native callers, while invokeDirect returns the object itself.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassContext__ extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassContext",
          NativeSignature.create(
              NativeType.OBJECT, // return type
              NativeType.POINTER // JNIEnv*
              ),
          0,
          true);
    }

    @Override
    public CallableFromNative create() {
      return new VM_JVM_GetClassContext__();
    }
  }

  private VM_JVM_GetClassContext__() {}

  @Override
  public CallableFromNative split() {
    return new VM_JVM_GetClassContext__.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    // Runs any pending safepoint actions before entering the VM call, so thread-local actions are
    // not delayed by this entry.
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // The result is registered as a local handle, and its int id, widened to long, is the value
    // native code receives.
    return (long) vm.getHandles().createLocal(vm.JVM_GetClassContext());
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return vm.JVM_GetClassContext();
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
