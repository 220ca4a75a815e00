UPDATE versions SET contentDBVersion = 3;
