package com.solretro.modulenavigation.fragment.history
