/*
 * Connects the native entry JVM_GetClassDeclaredMethods to VM.JVM_GetClassDeclaredMethods, passing
 * a class and a publicOnly flag. On the native path, argument handles are resolved to objects and
 * the result is turned into a local handle so only numeric ids cross the boundary. On the direct
 * path, the objects pass through unchanged, so argument indices shift down by one.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassDeclaredMethods__LZ extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassDeclaredMethods",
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
      return new VM_JVM_GetClassDeclaredMethods__LZ();
    }
  }

  private VM_JVM_GetClassDeclaredMethods__LZ() {}

  @Override
  public CallableFromNative split() {
    // Each split constructs a fresh Factory and a fresh instance rather than reusing this one.
    return new VM_JVM_GetClassDeclaredMethods__LZ.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return (long)
        vm.getHandles()
            .createLocal(
                vm.JVM_GetClassDeclaredMethods(
                    vm.getHandles().get(Math.toIntExact((long) args[1])),
                    (boolean) args[2]));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // The returned object is not registered as a handle, unlike in invoke.
    return vm.JVM_GetClassDeclaredMethods((StaticObject) args[0], (boolean) args[1]);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
