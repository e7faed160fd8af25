/*
 * The result text of the native test entry points: reset() empties it, put() appends an item,
 * space-separated, and the entry points return out.
 */
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static char out[8192];
static size_t outLength;

static void reset(void) {
    out[0] = '\0';
    outLength = 0;
}

/* Appends a space-separated item to the result. */
static void put(const char *format, ...) {
    va_list args;
    if (outLength > 0 && outLength < sizeof(out) - 1) {
        out[outLength++] = ' ';
        out[outLength] = '\0';
    }
    va_start(args, format);
    vsnprintf(out + outLength, sizeof(out) - outLength, format, args);
    va_end(args);
    outLength = strlen(out);
}
