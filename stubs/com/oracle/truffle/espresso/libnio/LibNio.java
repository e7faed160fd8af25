/*
 * Stand-in for the JDK's nio library (libnio), which binds to the host VM and cannot be loaded
 * here. The JDK's own default file system (sun.nio.fs) and file channels (sun.nio.ch) call these
 * natives with paths as native C strings and buffers as native addresses; the stand-in does the
 * work with the host's file API, on the open host files of LibJava's fd table, and fails as the
 * library does: sun.nio.fs with a UnixException of the errno (Linux's numbers) that the host's
 * exception stands for, sun.nio.ch with an IOException.
 */
package com.oracle.truffle.espresso.libnio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.AccessMode;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.libjava.LibJava;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.SimpleSubstitution;

/**
 * Registers host-backed versions of the sun.nio.fs and sun.nio.ch natives. Each entry in natives
 * decodes the guest's arguments (C-string paths at native addresses, FileDescriptor objects,
 * buffer addresses), runs a host java.nio.file or FileChannel call, and hands the result back as a
 * guest array, handle or field value. Path calls go through pathOp, which turns a host IOException
 * into a guest UnixException by way of unixException. Fd calls go through LibJava's table.
 * Directory handles stay in DIRS from opendir0 until closedir.
 */
public final class LibNio {
    private LibNio() {
    }

    /** Linux's errno numbers with strerror's texts, for the failures that the host's file API reports. */
    private static final Map<Integer, String> ERRORS = Map.ofEntries(Map.entry(1, "Operation not permitted"), Map.entry(2, "No such file or directory"),
                    Map.entry(5, "Input/output error"), Map.entry(13, "Permission denied"), Map.entry(17, "File exists"), Map.entry(18, "Invalid cross-device link"),
                    Map.entry(20, "Not a directory"), Map.entry(21, "Is a directory"), Map.entry(22, "Invalid argument"), Map.entry(28, "No space left on device"),
                    Map.entry(30, "Read-only file system"), Map.entry(36, "File name too long"), Map.entry(39, "Directory not empty"),
                    Map.entry(40, "Too many levels of symbolic links"));
    private static final int ENOENT = 2;
    private static final int EIO = 5;
    private static final int EACCES = 13;
    private static final int EEXIST = 17;
    private static final int EXDEV = 18;
    private static final int ENOTDIR = 20;
    private static final int EISDIR = 21;
    private static final int ENOTEMPTY = 39;

    /** The open directory streams (opendir), their names read at open, by the handle handed to the guest. */
    private static final Map<Long, Iterator<Path>> DIRS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_DIR = new AtomicLong(1);

    private interface PathOp {
        Object apply(Path path) throws IOException;
    }

    private interface FdOp {
        Object apply(FileChannel file, long address, int length) throws IOException;
    }

    /** Adds the library's natives to a table of natives by class.name+descriptor. */
    public static void natives(BiConsumer<String, SimpleSubstitution.Body> table) {
        String unix = "sun/nio/fs/UnixNativeDispatcher.";
        // The default file system; it claims no optional system calls (openat, futimes...).
        table.accept(unix + "init()I", (ctx, args, node) -> 0);
        // This returns the host's user.dir property rather than asking the operating system for
        // the process's directory, as the library's getcwd(3) call does.
        table.accept(unix + "getcwd()[B", (ctx, args, node) -> StaticObject.createArray(ctx.getMeta()._byte.array(), System.getProperty("user.dir").getBytes(StandardCharsets.UTF_8)));
        table.accept(unix + "stat1(J)I", LibNio::statMode);
        table.accept(unix + "exists0(J)Z", (ctx, args, node) -> Files.exists(path(args[0])));
        table.accept(unix + "stat0(JLsun/nio/fs/UnixFileAttributes;)V", (ctx, args, node) -> stat(ctx, path(args[0]), (StaticObject) args[1]));
        table.accept(unix + "lstat0(JLsun/nio/fs/UnixFileAttributes;)V", (ctx, args, node) -> stat(ctx, path(args[0]), (StaticObject) args[1], LinkOption.NOFOLLOW_LINKS));
        table.accept(unix + "open0(JII)I", (ctx, args, node) -> pathOp(ctx, path(args[0]), p -> LibJava.addFile(ctx, FileChannel.open(p, openOptions((Integer) args[1]), permissions((Integer) args[2])))));
        table.accept(unix + "close0(I)V", (ctx, args, node) -> LibJava.closeFd(ctx, (Integer) args[0]));
        table.accept(unix + "mkdir0(JI)V", (ctx, args, node) -> pathOp(ctx, path(args[0]), p -> {
            Files.createDirectory(p, permissions((Integer) args[1]));
            return StaticObject.NULL;
        }));
        table.accept(unix + "rmdir0(J)V", (ctx, args, node) -> pathOp(ctx, path(args[0]), p -> delete(p, true)));
        table.accept(unix + "unlink0(J)V", (ctx, args, node) -> pathOp(ctx, path(args[0]), p -> delete(p, false)));
        table.accept(unix + "rename0(JJ)V", (ctx, args, node) -> pathOp(ctx, path(args[0]), p -> {
            Files.move(p, path(args[1]), StandardCopyOption.ATOMIC_MOVE);
            return StaticObject.NULL;
        }));
        table.accept(unix + "access0(JI)V", (ctx, args, node) -> pathOp(ctx, path(args[0]), p -> access(p, (Integer) args[1])));
        table.accept(unix + "strerror(I)[B", (ctx, args, node) -> StaticObject.createArray(ctx.getMeta()._byte.array(),
                        ERRORS.getOrDefault((Integer) args[0], "Unknown error " + args[0]).getBytes(StandardCharsets.UTF_8)));
        table.accept(unix + "opendir0(J)J", (ctx, args, node) -> pathOp(ctx, path(args[0]), LibNio::openDir));
        table.accept(unix + "readdir(J)[B", (ctx, args, node) -> readDir(ctx, (Long) args[0]));
        table.accept(unix + "closedir(J)V", (ctx, args, node) -> {
            DIRS.remove((Long) args[0]);
            return StaticObject.NULL;
        });
        table.accept("sun/nio/fs/UnixCopyFile.transfer(IIJ)V", LibNio::transfer);
        // File channels: a FileDescriptor's fd names an open host file of LibJava's table.
        table.accept("sun/nio/ch/IOUtil.initIDs()V", (ctx, args, node) -> StaticObject.NULL);
        table.accept("sun/nio/ch/IOUtil.iovMax()I", (ctx, args, node) -> 1024); // Linux's IOV_MAX
        // No native thread to signal: a host file operation is not cut short by a signal.
        table.accept("sun/nio/ch/NativeThread.init()V", (ctx, args, node) -> StaticObject.NULL);
        table.accept("sun/nio/ch/NativeThread.current()J", (ctx, args, node) -> 0L);
        table.accept("sun/nio/ch/FileChannelImpl.initIDs()J", (ctx, args, node) -> (long) pageSize(ctx));
        // The most that one read or write system call moves on Linux: the largest int, in whole pages.
        table.accept("sun/nio/ch/FileChannelImpl.maxDirectTransferSize0()I", (ctx, args, node) -> Integer.MAX_VALUE & -pageSize(ctx));
        String dispatcher = "sun/nio/ch/FileDispatcherImpl.";
        table.accept(dispatcher + "init()V", (ctx, args, node) -> StaticObject.NULL);
        table.accept(dispatcher + "read0(Ljava/io/FileDescriptor;JI)I", (ctx, args, node) -> fdOp(ctx, args, (f, address, length) -> read(f, address, length, -1L)));
        table.accept(dispatcher + "pread0(Ljava/io/FileDescriptor;JIJ)I", (ctx, args, node) -> fdOp(ctx, args, (f, address, length) -> read(f, address, length, (Long) args[3])));
        table.accept(dispatcher + "write0(Ljava/io/FileDescriptor;JI)I", (ctx, args, node) -> fdOp(ctx, args, (f, address, length) -> write(f, address, length)));
        table.accept(dispatcher + "seek0(Ljava/io/FileDescriptor;J)J", (ctx, args, node) -> LibJava.fileOp(ctx, LibJava.fdVal((StaticObject) args[0]), f -> (Long) args[1] < 0 ? f.position() : f.position((Long) args[1]).position()));
        table.accept(dispatcher + "size0(Ljava/io/FileDescriptor;)J", (ctx, args, node) -> LibJava.fileOp(ctx, LibJava.fdVal((StaticObject) args[0]), f -> f.size()));
    }

    /** The host path of a native C string (a NativeBuffer of the guest's UnixPath). */
    private static Path path(Object address) {
        return Path.of(NativeMemory.readCString(RawPointer.create((Long) address)));
    }

    /** Runs a host operation on a path, a failure as the guest's UnixException. */
    @TruffleBoundary
    private static Object pathOp(EspressoContext ctx, Path path, PathOp op) {
        try {
            return op.apply(path);
        } catch (IOException e) {
            throw unixException(ctx.getMeta(), e);
        }
    }

    /** A UnixException of the errno that the host's exception stands for (its text: strerror below). */
    private static EspressoException unixException(Meta meta, IOException e) {
        String reason = e instanceof FileSystemException ? ((FileSystemException) e).getReason() : e.getMessage();
        int errno = EIO;
        if (e instanceof NoSuchFileException) {
            errno = ENOENT;
        } else if (e instanceof FileAlreadyExistsException) {
            errno = EEXIST;
        } else if (e instanceof AccessDeniedException) {
            errno = EACCES;
        } else if (e instanceof DirectoryNotEmptyException) {
            errno = ENOTEMPTY;
        } else if (e instanceof NotDirectoryException) {
            errno = ENOTDIR;
        } else if (e instanceof AtomicMoveNotSupportedException) {
            errno = EXDEV;
        } else {
            // Failures outside the exception types above get an errno only when the host's reason
            // text starts with one of the strerror texts, so any other failure reports EIO. The
            // library passes on the system call's own errno.
            for (Map.Entry<Integer, String> error : ERRORS.entrySet()) {
                if (reason != null && reason.startsWith(error.getValue())) {
                    errno = error.getKey();
                }
            }
        }
        ObjectKlass klass = meta.knownKlass("sun/nio/fs/UnixException");
        klass.safeInitialize();
        StaticObject exception = klass.allocateInstance();
        klass.lookupDeclaredMethod("<init>", "(I)V").invokeWithReceiver(exception, errno);
        throw meta.throwException(exception);
    }

    /** UnixNativeDispatcher.stat1: the st_mode of the file at a native path, 0 if it cannot be read. */
    @TruffleBoundary
    private static Object statMode(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        try {
            return (Integer) Files.getAttribute(path(args[0]), "unix:mode");
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** stat0/lstat0: the host's unix attributes of the file into the guest's UnixFileAttributes. */
    @TruffleBoundary
    @SuppressWarnings("unchecked")
    private static Object stat(EspressoContext ctx, Path path, StaticObject attributes, LinkOption... options) {
        Map<String, Object> a = (Map<String, Object>) pathOp(ctx, path, p -> Files.readAttributes(p, "unix:mode,ino,dev,rdev,nlink,uid,gid,size,lastAccessTime,lastModifiedTime,ctime", options));
        ObjectKlass k = (ObjectKlass) attributes.getKlass();
        k.lookupDeclaredField("st_mode", "I").setInt(attributes, (Integer) a.get("mode"));
        k.lookupDeclaredField("st_ino", "J").setLong(attributes, (Long) a.get("ino"));
        k.lookupDeclaredField("st_dev", "J").setLong(attributes, (Long) a.get("dev"));
        k.lookupDeclaredField("st_rdev", "J").setLong(attributes, (Long) a.get("rdev"));
        k.lookupDeclaredField("st_nlink", "I").setInt(attributes, (Integer) a.get("nlink"));
        k.lookupDeclaredField("st_uid", "I").setInt(attributes, (Integer) a.get("uid"));
        k.lookupDeclaredField("st_gid", "I").setInt(attributes, (Integer) a.get("gid"));
        k.lookupDeclaredField("st_size", "J").setLong(attributes, (Long) a.get("size"));
        String[][] times = {{"lastAccessTime", "atime"}, {"lastModifiedTime", "mtime"}, {"ctime", "ctime"}};
        for (String[] time : times) {
            java.time.Instant instant = ((FileTime) a.get(time[0])).toInstant();
            k.lookupDeclaredField("st_" + time[1] + "_sec", "J").setLong(attributes, instant.getEpochSecond());
            k.lookupDeclaredField("st_" + time[1] + "_nsec", "J").setLong(attributes, instant.getNano());
        }
        return StaticObject.NULL;
    }

    /** The host's open options for open(2) flags (Linux's O_* values, as sun.nio.fs.UnixConstants has them). */
    private static Set<OpenOption> openOptions(int flags) {
        Set<OpenOption> options = new HashSet<>();
        if ((flags & 3) != 1) {
            options.add(StandardOpenOption.READ);
        }
        if ((flags & 3) != 0) {
            options.add(StandardOpenOption.WRITE);
        }
        int[] bits = {0100, 0200, 01000, 02000, 04010000, 010000, 0400000};
        OpenOption[] meaning = {StandardOpenOption.CREATE, StandardOpenOption.CREATE_NEW, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.APPEND,
                        StandardOpenOption.SYNC, StandardOpenOption.DSYNC, LinkOption.NOFOLLOW_LINKS};
        for (int i = 0; i < bits.length; i++) {
            if ((flags & bits[i]) == bits[i]) {
                options.add(meaning[i]);
            }
        }
        return options;
    }

    /** The permission bits of a mode as the host's file attribute (the host applies the umask, as open(2) and mkdir(2) do). */
    private static FileAttribute<Set<PosixFilePermission>> permissions(int mode) {
        Set<PosixFilePermission> permissions = new HashSet<>();
        // Only the nine rwx bits, 0400 down to 0001, are read, so the setuid, setgid and sticky
        // bits of a mode are dropped, whereas open(2) and mkdir(2) honour them.
        for (PosixFilePermission p : PosixFilePermission.values()) {
            if ((mode & (0400 >> p.ordinal())) != 0) {
                permissions.add(p);
            }
        }
        return PosixFilePermissions.asFileAttribute(permissions);
    }

    /** access(2): R_OK 4, W_OK 2 and X_OK 1, checked by the host's own access. */
    private static Object access(Path path, int mode) throws IOException {
        List<AccessMode> modes = new ArrayList<>();
        AccessMode[] meaning = {AccessMode.EXECUTE, AccessMode.WRITE, AccessMode.READ};
        for (int i = 0; i < meaning.length; i++) {
            if ((mode & (1 << i)) != 0) {
                modes.add(meaning[i]);
            }
        }
        path.getFileSystem().provider().checkAccess(path, modes.toArray(new AccessMode[0]));
        return StaticObject.NULL;
    }

    /** rmdir(2) removes only a directory, unlink(2) anything else. */
    private static Object delete(Path path, boolean directory) throws IOException {
        if (Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).isDirectory() != directory) {
            throw new FileSystemException(path.toString(), null, ERRORS.get(directory ? ENOTDIR : EISDIR));
        }
        Files.delete(path);
        return StaticObject.NULL;
    }

    private static Object openDir(Path path) throws IOException {
        List<Path> entries = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(path)) {
            stream.forEach(entries::add);
        }
        long handle = NEXT_DIR.getAndIncrement();
        DIRS.put(handle, entries.iterator());
        return handle;
    }

    /** readdir: the next name of an open directory, null past the last. */
    @TruffleBoundary
    private static Object readDir(EspressoContext ctx, long handle) {
        Iterator<Path> entries = DIRS.get(handle);
        if (entries == null || !entries.hasNext()) {
            return StaticObject.NULL;
        }
        return StaticObject.createArray(ctx.getMeta()._byte.array(), entries.next().getFileName().toString().getBytes(StandardCharsets.UTF_8));
    }

    /** UnixCopyFile.transfer(dst, src, cancel): copies the rest of the source file to the target. */
    @TruffleBoundary
    private static Object transfer(EspressoContext ctx, Object[] args, SimpleSubstitution node) {
        try {
            // The cancel address in args[2] is never read, so a copy always runs to the end of the
            // source. The library checks that address between chunks and fails with ECANCELED once
            // it is set.
            return LibJava.hostFileOp(ctx, (Integer) args[1], in -> LibJava.hostFileOp(ctx, (Integer) args[0], out -> {
                ByteBuffer buffer = ByteBuffer.allocate(8192);
                while (in.read(buffer) >= 0) {
                    buffer.flip();
                    LibJava.write(out, buffer);
                    buffer.clear();
                }
                return StaticObject.NULL;
            }));
        } catch (IOException e) {
            throw unixException(ctx.getMeta(), e);
        }
    }

    @TruffleBoundary
    private static Object fdOp(EspressoContext ctx, Object[] args, FdOp op) {
        return LibJava.fileOp(ctx, LibJava.fdVal((StaticObject) args[0]), f -> op.apply(f, (Long) args[1], (Integer) args[2]));
    }

    /** Reads into native memory, at the file's position or at {@code position} if not negative; -1 at the end. */
    private static int read(FileChannel file, long address, int length, long position) throws IOException {
        byte[] bytes = new byte[length];
        int n = position < 0 ? file.read(ByteBuffer.wrap(bytes)) : file.read(ByteBuffer.wrap(bytes), position);
        if (n > 0) {
            NativeMemory.copyFromArray(n == length ? bytes : java.util.Arrays.copyOf(bytes, n), address);
        }
        return n;
    }

    /** Writes from native memory at the file's position. */
    private static int write(FileChannel file, long address, int length) throws IOException {
        byte[] bytes = new byte[length];
        NativeMemory.copyToArray(address, bytes);
        return file.write(ByteBuffer.wrap(bytes));
    }

    /** The host's page size (FileChannelImpl.initIDs answers it as the allocation granularity of mappings). */
    @TruffleBoundary
    private static int pageSize(EspressoContext ctx) {
        ObjectKlass constants = ctx.getMeta().knownKlass("jdk/internal/misc/UnsafeConstants");
        constants.safeInitialize();
        return constants.lookupDeclaredField("PAGE_SIZE", "I").getInt(constants.getStatics());
    }
}
