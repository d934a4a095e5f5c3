/* Stand-in for the game's native library: empty, so that ProtectMain can load libgranary.so. */
