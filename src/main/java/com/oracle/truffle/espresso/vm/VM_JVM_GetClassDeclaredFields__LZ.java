/*
 * Lets native code call VM.JVM_GetClassDeclaredFields with a class and a publicOnly flag. invoke
 * resolves the class from the handle id in args[1], reads the flag from args[2], and returns the
 * resulting object as a new local handle id. invokeDirect skips the JNIEnv slot and handles: the
 * class arrives as a StaticObject in args[0] and the flag in args[1].
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassDeclaredFields__LZ extends CallableFromNative {

  @Collect(value = VmImpl.class)
  public static final class Factory extends CallableFromNative.Factory {

    public Factory() {
      super(
          "JVM_GetClassDeclaredFields",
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
      return new VM_JVM_GetClassDeclaredFields__LZ();
    }
  }

  private VM_JVM_GetClassDeclaredFields__LZ() {}

  @Override
  public CallableFromNative split() {
    return new VM_JVM_GetClassDeclaredFields__LZ.Factory().create();
  }

  @Override
  public Object invoke(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    return (long)
        vm.getHandles()
            .createLocal(
                vm.JVM_GetClassDeclaredFields(
                    vm.getHandles().get(Math.toIntExact((long) args[1])),
                    (boolean) args[2]));
  }

  @Override
  public Object invokeDirect(Object self, Object[] args) {
    TruffleSafepoint.poll(this);
    VM vm = ((VM) self);
    // The (boolean) cast needs a boxed Boolean; a null flag throws NullPointerException during
    // unboxing.
    return vm.JVM_GetClassDeclaredFields((StaticObject) args[0], (boolean) args[1]);
  }

  @Override
  public String generatedBy() {
    return "VmImpl";
  }
}
